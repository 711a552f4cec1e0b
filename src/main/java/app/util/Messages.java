package app.util;

/**
 * Short texts the screens show in toasts.
 */
public final class Messages {

    private Messages() {
    }

    public static final String DEFAULT_MESSAGE = "Please fill in all the required fields.";
    public static final String FILL_ALL_FIELDS = "Please fill in all the fields.";
    public static final String FILL_REQUIRED_FIELDS = "Please fill in all the required fields.";
    public static final String INCOMPLETE_FORM = "Please fill in all the required fields.";
    public static final String HOME_INFO_INCOMPLETE = "Please answer all the questions.";
    public static final String message = "Please fill in all the required fields.";
    public static final String noNetworkMessage = "Please check your internet connection and try again.";
    public static final String ACTION_NOT_SUPPORTED = "This action is not available.";
    public static final String ACTION_NOT_AVAILABLE = "This action is not available.";
}

package app.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Forwards each ShareApi outcome unchanged to the owning manager's shareListener, which only the
 * share constructor sets, for link and photo shares alike.
 */
class PhotoShareCallback implements FacebookCallback<Sharer.Result> {
    final FacebookManager owner;

    PhotoShareCallback(FacebookManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(FacebookException error) {
        owner.shareListener.onError(error);
    }

    @Override
    public void onCancel() {
        owner.shareListener.onCancel();
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        owner.shareListener.onSuccess(result);
    }
}

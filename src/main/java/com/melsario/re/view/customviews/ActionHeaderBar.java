/*
 * Header bar that inflates its layout into itself and turns clicks on five buttons into numeric
 * action codes for a ViewActionListener. Callers set each button's visibility, setLayoutMode
 * switches between a logo-only and a full arrangement, and setMenuButton lets menu, back and close
 * share one button. The notification bell follows a stored unread flag. The context is held
 * weakly, and the receiver is only exposed for the host to register.
 */
package com.melsario.re.view.customviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ViewActionListener;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.notification.NotificationListActivity;

import java.lang.ref.WeakReference;

public class ActionHeaderBar extends RelativeLayout implements View.OnClickListener {
    private ViewActionListener eventListener;
    /**
     * The receiver is built with a reference to this bar, but nothing in this class registers it.
     */
    private BroadcastReceiver receiver = new ActionHeaderReceiver(this);
    /**
     * A weak reference keeps the bar from holding its context alive; get() can return null once
     * the context is collected.
     */
    private WeakReference <Context> contextRef;
    /**
     * Defaults to 0, so until a show call runs, the shared button counts as the menu.
     */
    private int menuRole;


    public ActionHeaderBar(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        init(context);
    }

    public ActionHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextRef = new WeakReference<>(context);
        init(context);
    }

    public ActionHeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contextRef = new WeakReference<>(context);
        init(context);
    }

    /**
     * Chooses the bell image from the hasUnreadNotifications flag. On the notification list screen
     * it also reloads that screen's cursor. It needs the inflated layout, so it runs only after
     * init has inflated it.
     */
    final void refreshNotificationIcon() {

        ImageView iv = (ImageView) findViewById(R.id.action_notification_button);

        iv.setImageResource(Preferences.getBoolean(contextRef.get(), PrefKeys.PREFS_NAME, "hasUnreadNotifications") ? R.drawable.icon_notification_bell_on : R.drawable.icon_notification_bell_off);
        if(contextRef.get() instanceof NotificationListActivity) {
            NotificationListActivity ac = (NotificationListActivity)contextRef.get();
            ac.loadNotificationCursor();
        }
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout attaches to this bar, so the findViewById calls below search its own
        // children.
        li.inflate(R.layout.layout_action_header_bar, this, true);
        // This is the overriding method below and does not call the framework version, so 0 here
        // starts the bar logo-only with the menu, add and user buttons hidden.
        this.setLayoutMode(0);
        findViewById(R.id.action_menu_button).setOnClickListener(this);
        findViewById(R.id.action_user_image).setOnClickListener(this);
        findViewById(R.id.action_add_button_icon).setOnClickListener(this);
        findViewById(R.id.action_text_button).setOnClickListener(this);
        findViewById(R.id.action_notification_button).setOnClickListener(this);
        refreshNotificationIcon();
    }

    public void setAddButtonIcon(int resId) {
        ImageView iv = (ImageView) findViewById(R.id.action_add_button_icon);
        iv.setImageResource(resId);
    }

    public void setAddButtonVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.action_add_button_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.action_add_button_icon).setVisibility(View.GONE);
        }
    }

    public void setTextButton(boolean visible, String text) {
        TextView tv = (TextView) findViewById(R.id.action_text_button);
        if (visible) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public void setLogoVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.action_logo_image).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.action_logo_image).setVisibility(View.GONE);
        }
    }

    public void setMenuVisible(boolean visible) {
        setMenuButton(0, visible);
    }

    public void setBackVisible(boolean visible) {
        setMenuButton(1, visible);
    }

    public void setCloseVisible(boolean visible) {
        setMenuButton(2, visible);
    }

    /**
     * Menu (0), back (1) and close (2) share the menu button, which reports 13 for each. Showing
     * one takes the button over; hiding one hides the button only while it serves that one.
     */
    private void setMenuButton(int role, boolean visible) {
        // Example: setBackVisible(true) sets role 1 with the back arrow; a later
        // setMenuVisible(false) returns early because 0 differs from 1, so the back button stays.
        if (visible) {
            menuRole = role;
            // Back and close both use the arrow icon; only the menu role gets the menu icon.
            setMenuIcon(role != 0);
        } else if (menuRole != role) {
            return;
        }
        findViewById(R.id.action_menu_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUserImageVisible(boolean visible) {
        findViewById(R.id.action_user_image).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderTextVisible(boolean visible) {
        findViewById(R.id.action_header_text).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNotificationVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.action_notification_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.action_notification_button).setVisibility(View.GONE);
        }
    }

    public void setMenuIcon(boolean backArrow) {
        ImageView iv = (ImageView) findViewById(R.id.action_menu_button);
        iv.setImageResource(backArrow ?
                R.drawable.icon_header_back_arrow : R.drawable.icon_menu_blue);
    }

    public BroadcastReceiver getBroadcastReceiver() {
        return receiver;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including the bell's navigation.
        if (eventListener == null) {
            return;
        }
        // User image reports 14, add 15, text button 16 and notification 17.
        switch (v.getId()) {
            case R.id.action_user_image:
                eventListener.onViewAction(v, 14);
                break;
            case R.id.action_menu_button:
                eventListener.onViewAction(v, 13);
                break;
            case R.id.action_add_button_icon:
                eventListener.onViewAction(v, 15);
                break;
            case R.id.action_text_button:
                eventListener.onViewAction(v, 16);
                break;
            case R.id.action_notification_button:
                // Only on the dashboard does the bell open the notification list itself; it still
                // reports 17 afterwards.
                if(this.contextRef.get() instanceof AgentDashboardActivity) {
                    this.contextRef.get().startActivity(new Intent(this.contextRef.get(), NotificationListActivity.class));
                }
                eventListener.onViewAction(v, 17);
                break;
        }

    }

    public void setEventListener(ViewActionListener eventListener) {
        this.eventListener = eventListener;
    }


    public void setHeaderText(String headerText) {
        // A null leaves the current header text unchanged.
        if(headerText != null) {
            TextView tv = (TextView) findViewById(R.id.action_header_text);
            tv.setText(headerText);
        }
    }


    // Mode 0 shows only the logo; mode 1 shows the menu, add and user buttons.
    @Override
    public void setLayoutMode(int mode) {
        // Other mode values change nothing, and neither mode touches the text button, bell or
        // header text.
        if (mode == 0) {
            findViewById(R.id.action_menu_button).setVisibility(View.GONE);
            findViewById(R.id.action_add_button_icon).setVisibility(View.GONE);
            findViewById(R.id.action_user_image).setVisibility(View.GONE);
            findViewById(R.id.action_logo_image).setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            findViewById(R.id.action_menu_button).setVisibility(View.VISIBLE);
            findViewById(R.id.action_add_button_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.action_user_image).setVisibility(View.VISIBLE);
            findViewById(R.id.action_logo_image).setVisibility(View.GONE);

        }
    }
}

package app.fragments;

import android.view.View;

import com.jalvodor.playmyiptv.R;

import app.core.DialogUtils;
import actions.ActionType;

/**
 * Mode 0 serves the fast play button; any other mode serves the exit button.
 */
public final class FastPlayExitListener implements View.OnClickListener {

    /* Selects which button this listener serves. */
    public final int mode;

    /*This is used as the model for the navigation bar.*/
    public final NavigationBarFragment navFragment;

    /**
     * This is the default constructor for this class.
     * It takes in the navigation bar fragment to handle when 'fast play' or 'exit' are clicked.
     *
     * @param fragment the navigation bar fragment.
     * @param contextFlag the integer value used to determine the context for the listener.
     */
    public FastPlayExitListener(NavigationBarFragment fragment, int contextFlag)
    {
        mode = contextFlag;
        navFragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch ( mode )
        {
            case 0:
                //Since the fast play button was clicked, send the fast play event to the button listener.
                navFragment.listener.onButtonClick(ActionType.FastPlay);
                break;
            // Exit is not immediate: the navigation fragment is passed as the confirm dialog's
            // callback.
            default:
                //Since the exit button was clicked, ask the user to confirm the exit.
                DialogUtils.showConfirm(navFragment.rootView.getContext(), navFragment.getString(R.string.exit),
                        navFragment.getString(R.string.are_you_sure), navFragment, ActionType.Exit);
                break;
        }
    }
}

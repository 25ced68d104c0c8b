package app.fragments;

import android.view.View;

import actions.ActionType;

/**
 * This listener handles clicks on the back and delete buttons of the navigation bar.
 */
public final class NavButtonListener implements View.OnClickListener {

    /*Tells this listener what to do*/
    public final int mode;

    /*This is used as the model for the navigation bar.*/
    public final NavigationBarFragment navFragment;

    /**
     * This takes in the navigation bar fragment to handle when 'back' or 'delete' are clicked.
     *
     * @param fragment the navigation bar fragment.
     * @param contextFlag the integer value used to determine the context for the listener.
     */
    public NavButtonListener(NavigationBarFragment fragment, int contextFlag)
    {
        mode = contextFlag;
        navFragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Mode 0 sends Back and every other value sends Delete. The fragment's listener must
        // already be set, as newInstance does.
        switch ( mode )
        {
            case 0:
                //Since the back button was clicked, send the back event to the button listener.
                navFragment.listener.onButtonClick(ActionType.Back);
                break;
            /* The delete button was clicked. */
            default:
                //Since the delete button was clicked, send the delete event to the button listener.
                navFragment.listener.onButtonClick(ActionType.Delete);
                break;
        }
    }
}

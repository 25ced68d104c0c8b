package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.SettingsActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.core.DialogUtils;
import callbacks.ActionCallback;
import callbacks.ButtonListener;
import callbacks.ClickListener;
import app.models.ProgramItem;
import app.models.ResponseListener;
import app.state.AppState;
import actions.ActionType;
import actions.BarAction;
import app.ui.actions.GoBackClickListener;

/**
 * This is a navigation bar to display over a grid view.
 */
public class NavigationBarFragment extends Fragment implements ActionCallback, ClickListener, ResponseListener {

    //This holds the button associated to the exit function.
    public MaterialButton exitButton;
    //This holds the button associated to the settings function.
    public MaterialButton settingsButton;
    //This holds the button associated to the fast play function.
    public MaterialButton fastPlayButton;
    //This holds the button associated to the delete function.
    public MaterialButton deleteButton;
    //This holds the button associated to the search function.
    public MaterialButton searchButton;
    //This holds the button associated to the edit (toggle modification) function.
    public MaterialButton editButton;
    //This holds the button associated to the back function.
    public MaterialButton backButton;
    //This holds the integer associated to the resource of the icon that represents this navigation bar's section.
    public int iconRes ;
    //This holds the integer associated to the resource of the title that represents this navigation bar's section.
    public int titleRes;
    //This holds whether the current profile's name prefixes the title.
    public static boolean parentalEnabled;

    //This holds the string value associated to the password.
    public String password;
    //This holds the list of button options associated to this navigation bar.
    public ArrayList<BarAction> buttons;
    /*This is used to relay the button clicks out to the class that used this nav bar widget.*/
    public ButtonListener listener;
    /*This holds the local Fragment that needs drawn to show this navigation bar.*/
    public View rootView;


    /**
     * This creates a new instance of the fragment with the specified characteristics.
     *
     * @param icon          integer associated to the resource of the icon that represents this navigation bar's section.
     * @param text          integer associated to the resource of the title that represents this navigation bar's section.
     * @param specifiedButtons list of button options associated to this navigation bar.
     * @param callback       used to relay the button clicks out to the class that used this nav bar widget.
     * @param parentalLock   whether the current profile's name prefixes the title.
     * @returns an instance of this fragment have the specified characteristics.
     */
    public static NavigationBarFragment newInstance( int icon, int text, ArrayList<BarAction> specifiedButtons, ButtonListener callback, boolean parentalLock ) {
        NavigationBarFragment navFrag = new NavigationBarFragment();

        // parentalEnabled is static, so the latest newInstance call decides the title prefix for
        // every instance, including ones already created.
        parentalEnabled = parentalLock;

        navFrag.iconRes = icon;
        navFrag.titleRes = text;
        navFrag.buttons = specifiedButtons;
        navFrag.listener = callback;
        // Kept in the arguments too, for the fragment the system rebuilds with its empty constructor.
        Bundle args = new Bundle();
        args.putInt("iconRes", icon);
        args.putInt("titleRes", text);
        args.putSerializable("buttons", specifiedButtons);
        navFrag.setArguments(args);
        return navFrag;
    }

    /**
     * A null intent is logged but not started.
     */
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rebuilt fragment takes its settings back from the arguments, and its listener from
        // the activity that hosts it (every caller passes that activity).
        if (listener == null && getArguments() != null) {
            iconRes = getArguments().getInt("iconRes");
            titleRes = getArguments().getInt("titleRes");
            buttons = (ArrayList<BarAction>) getArguments().getSerializable("buttons");
            listener = (ButtonListener) getActivity();
        }
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        //Update the nav bar to set the specified view to the main layout's required id.
        rootView = inflater.inflate(R.layout.fragment_navigation_bar, container, false);

        //Set the centered icon's image drawable.
        if ( iconRes > 0 )
            ((com.google.android.material.imageview.ShapeableImageView) rootView.findViewById(R.id.navigation_bar_icon)).setImageDrawable(AppCompatResources.getDrawable(rootView.getContext(), iconRes));

        // The prefix is added only when the parental flag is set and the current profile has a
        // name, e.g. "Kids - " before the title. A titleRes of zero or less leaves the title as
        // inflated.
        String pcPrefix = "";
        if (parentalEnabled && AppState.currentProfile != null && AppState.currentProfile.Name != null)
            pcPrefix = AppState.currentProfile.Name + " - ";

        //Immediately assign the title text field to the specified text value.
        if ( titleRes > 0 ){
            ((MaterialTextView) rootView.findViewById(R.id.navigation_bar_title)).setText(
                    new StringBuilder().append(pcPrefix).append(getText(titleRes)).toString());
            //Select the title textview to trigger its marquee.
            rootView.findViewById(R.id.navigation_bar_title).setSelected(true);
        }

        // Every one of these ids must exist in fragment_navigation_bar, because their params and
        // listeners are set without null checks.
        backButton = rootView.findViewById(R.id.navigation_bar_back_button);
        fastPlayButton = rootView.findViewById(R.id.navigation_bar_fast_play_button);

        editButton = rootView.findViewById(R.id.navigation_bar_edit_button);
        searchButton = rootView.findViewById(R.id.navigation_bar_search_button);
        settingsButton = rootView.findViewById(R.id.navigation_bar_settings_button);
        MaterialButton infoButton = rootView.findViewById(R.id.navigation_bar_info_button);
        deleteButton = rootView.findViewById(R.id.navigation_bar_delete_button);
        exitButton = rootView.findViewById(R.id.navigation_bar_exit_button);

        // 55 dp in pixels, e.g. 110 px at a density of 2.0.
        int buttonWidth = DialogUtils.dpToPx(rootView.getContext(),55.0F);

        // The back button's params object is changed and then shared by every button, so all get
        // the same width. The bar must be a LinearLayout for this cast.
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) backButton.getLayoutParams();
        params.width = buttonWidth;
        backButton.setLayoutParams(params);
        fastPlayButton.setLayoutParams(params);
        editButton.setLayoutParams(params);
        searchButton.setLayoutParams(params);
        settingsButton.setLayoutParams(params);
        infoButton.setLayoutParams(params);
        deleteButton.setLayoutParams(params);
        exitButton.setLayoutParams(params);

        // Only listed actions are made visible here, and a null list leaves visibility as
        // inflated. INFO is handled inline because setButtonVisible has no case for it.
        if ( buttons != null )
            for ( BarAction btn : buttons )
                if ( btn == BarAction.Info )
                    infoButton.setVisibility(View.VISIBLE);
                else
                    setButtonVisible(btn, true);

        // Modes 0 and 1 choose back or delete, and fast play or exit, within the shared listener
        // classes.
        backButton.setOnClickListener(new NavButtonListener(this, 0));
        fastPlayButton.setOnClickListener(new FastPlayExitListener(this, 0));
        editButton.setOnClickListener(new app.ui.helpers.MainMenuClickListener(this, 5));
        searchButton.setOnClickListener(new app.ui.helpers.ButtonClickListener(this, 3));
        settingsButton.setOnClickListener(new GoBackClickListener(this, 4));
        infoButton.setOnClickListener(new androidx.navigation.b_2(this, 5));
        deleteButton.setOnClickListener(new NavButtonListener(this, 1));
        exitButton.setOnClickListener(new FastPlayExitListener(this, 1));

        //Return the updated view at the specified view id.
        return rootView;
    }


    /**
     * This function sets the visibility for the specified button to the specified value.
     *
     * @param target the action identifying the button that will be made visible or not.
     * @param flag   should the button be made visible for the user, yes or no?
     */
    public void setButtonVisible(BarAction target, boolean flag)
    {
        // GONE lets the remaining buttons close up in the bar.
        int visible = flag ? View.VISIBLE : View.GONE;
        switch ( target )
        {
            case Back:
                backButton.setVisibility(visible);
                break;
            case Edit:
                //Allow the edit button to show the user where they can enable editing.
                editButton.setVisibility(visible);
                break;
            case Exit:
                //Allow the exit button to show the user where they can exit from the app.
                exitButton.setVisibility(visible);
                break;
            case FastPlay:
                //Allow the fast play button to show the user where they can start playback quickly.
                fastPlayButton.setVisibility(visible);
                break;
            case Settings:
                //Allow the settings button to show the user where they can modify the settings.
                settingsButton.setVisibility(visible);
                break;
            case Delete:
                //Allow the delete button to show the user where they can delete.
                deleteButton.setVisibility(visible);
                break;
            case Search:
                //Allow the search button to show the user where they can search.
                searchButton.setVisibility(visible);
                break;
            // INFO and any other value change nothing here.
            default:
                break;
        }
    }

    /**
     * Intentionally empty: this fragment takes no action on these callbacks.
     */
    @Override
    public void onDialogDismissed(ActionType actionType) {
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Handles the parental control check result before opening the settings or the edit mode.
     */
    @Override
    public void onResult(Object pItem) {
        // Results that are not a ProgramItem are ignored.
        if (pItem instanceof ProgramItem) {
            ProgramItem parentalRep = (ProgramItem) pItem;
            // Status 1 means success; any other status shows the result's message.
            if (parentalRep.status == 1) {
                boolean passwordEnabled = parentalRep.program.isEnabledParentalControl;
                // With no password set, the target opens at once: settings for CheckAccessPass and
                // edit mode for CheckAccessPassEdit. Otherwise the expected password is stored and
                // asked for, and the answer arrives in onPasswordResult.
                if(  !passwordEnabled && parentalRep.handler == ActionType.CheckAccessPass ) {
                    DialogUtils.showLoading(rootView.getContext(), getString(R.string.loading), getString(R.string.loading));
                    startActivityLogged(this,new Intent(rootView.getContext(), SettingsActivity.class));
                }
                else if(  !passwordEnabled && parentalRep.handler == ActionType.CheckAccessPassEdit ) {
                    DialogUtils.hideLoading();
                    listener.onButtonClick(ActionType.Edit);
                }
                else if( parentalRep.handler == ActionType.CheckAccessPass) {
                    // The input dialog gets the same action type, so the entered value is routed
                    // back to the matching branch.
                    password = parentalRep.program.parentalControlPassword;
                    DialogUtils.showInput(rootView.getContext(), getString(R.string.parental_control), getString(R.string.password), true,
                        this, "", ActionType.CheckAccessPass, 10);
                }
                else if(  parentalRep.handler == ActionType.CheckAccessPassEdit) {
                    password = parentalRep.program.parentalControlPassword;
                    DialogUtils.showInput(rootView.getContext(), getString(R.string.parental_control), getString(R.string.password), true,
                        this, "", ActionType.CheckAccessPassEdit, 10);
                }
            }
            else
                DialogUtils.showMessage(rootView.getContext(), getString(R.string.warning), getString(R.string.unknown_error), parentalRep.message);
        }
    }

    @Override
    public void onPasswordResult(String value, ActionType type) {
        // The comparison is exact and case-sensitive against the password stored in onResult.
        // Other action types are ignored.
        switch (type) {
            case CheckAccessPass:
                if (value.equals(password)) {
                    DialogUtils.showLoading(rootView.getContext(), getString(R.string.loading), getString(R.string.loading));
                    startActivityLogged(this,new Intent(rootView.getContext(), SettingsActivity.class));
                } else {
                    DialogUtils.showMessage(rootView.getContext(), getString(R.string.warning), getString(R.string.wrong_password), null);
                }
                break;
            case CheckAccessPassEdit:
                if (value.equals(password))
                    listener.onButtonClick(ActionType.Edit);
                else {
                    DialogUtils.showMessage(rootView.getContext(), getString(R.string.warning), getString(R.string.wrong_password), null);
                }
                break;
        }
    }

    @Override
    public void onConfirm(ActionType type) {
        // Finishes this activity and the ones below it in the task with the same affinity.
        getActivity().finishAffinity();
    }
}

/*
 * Routes toolbar and control clicks by the action number given with the target. Action 1 passes
 * the click to ControlsHelper, 2 turns off accessibility modality on a SearchView, 4 moves from
 * the group screen to the sub-group screen, 5 opens a web address from StringLookup, 6 toggles an
 * item's favorite, 7 imports profiles from a file, and any other number marks the player's current
 * channel as a favorite. Action 0 does nothing, and action 3 calls u on an l4.k_2 target.
 */
package app.ui.helpers;

import android.animation.AnimatorSet;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.core.DialogUtils;
import app.playback.PlayerFragment;
import app.state.AppState;
import strings.StringLookup;
import actions.ActionType;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.search.SearchView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.GroupActivity;
import com.jalvodor.playmyiptv.view.InfoActivity;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.jalvodor.playmyiptv.view.SettingsActivity;
import com.jalvodor.playmyiptv.view.SubGroupActivity;
import com.safedk.android.utils.Logger;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToolbarClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Logs the call for SafeDK, then starts the activity if an intent was given.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                // handleClick is static and receives both the helper and the clicked view.
                ControlsHelper.handleClick((ControlsHelper) this.target, view);
                return;
            case 2:
                SearchView searchView = (SearchView) this.target;
                searchView.setModalForAccessibility(false);
                return;
            case 3:
                ((l4.k_2) this.target).u();
                return;
            case 4:
                GroupActivity groupActivity = (GroupActivity) this.target;
                DialogUtils.showLoading(groupActivity, groupActivity.getString(R.string.loading), groupActivity.getString(R.string.loading));
                // AppState.selectedIndex is set to 1 before SubGroupActivity starts, and the group
                // activity is then finished so it is not left behind it in the back stack.
                AppState.selectedIndex = 1;
                safedkStartActivity(groupActivity, new Intent(groupActivity, SubGroupActivity.class));
                groupActivity.finish();
                return;
            case 5:
                InfoActivity infoActivity = (InfoActivity) this.target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a URI lets any app registered for that address handle it.
                    intent.setData(Uri.parse(StringLookup.get(25)));
                    safedkStartActivity(infoActivity, intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(infoActivity, infoActivity.getString(R.string.not_supported_by_device), Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception exception) {
                    Toast.makeText(infoActivity, infoActivity.getString(R.string.not_supported_by_device), Toast.LENGTH_LONG).show();
                    return;
                }
            case 6:
                ItemActivity itemActivity = (ItemActivity) this.target;
                // selectedIndex must be a valid index into items. A favorite item is removed from
                // the favorites (removeFavorite sends the removal), and any other item is added.
                if (ItemActivity.items.get(ItemActivity.selectedIndex).favorite) {
                    itemActivity.removeFavorite(ItemActivity.selectedIndex);
                    return;
                } else {
                    itemActivity.addFavorite(ItemActivity.selectedIndex);
                    return;
                }
            case 7:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // The loading dialog appears before the permission check, so it is shown in both
                // the picker branch and the permission-request branch.
                DialogUtils.showLoading(settingsActivity, settingsActivity.getString(R.string.loading), settingsActivity.getString(R.string.loading));
                if (DialogUtils.hasStoragePermission(settingsActivity)) {
                    DialogUtils.openFilePicker(settingsActivity, false, false, DialogUtils.profileFileTypes, null, settingsActivity.importProfileLauncher, ActionType.ImportProfile, settingsActivity);
                    return;
                } else {
                    DialogUtils.requestStoragePermission(settingsActivity, 44);
                    return;
                }
            default:
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                // Mirrors the default of MainMenuClickListener: the favorite-on button is shown
                // and focused, the add request uses PlayerFragment.currentIndex, and the player
                // controls are hidden.
                PlayerFragment.favoriteOffButton.setVisibility(View.GONE);
                PlayerFragment.favoriteOnButton.setVisibility(View.VISIBLE);
                PlayerFragment.favoriteOnButton.requestFocus();
                playerFragment.requestAddFavorite(PlayerFragment.currentIndex);
                PlayerFragment.showPlayerControls(false);
                return;
        }
    }
}

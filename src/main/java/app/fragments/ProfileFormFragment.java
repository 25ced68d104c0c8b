/*
 * Builds and drives the profile create/edit form. onCreateView inflates the layout, finds every
 * input, attaches the text watchers and click listeners, and fills two spinners, one for the HTTP
 * method and one for the profile type. Choosing a profile type hides every control, optionally
 * resets the entered values, then shows only the controls that type uses, records profileType and
 * relinks the up/down focus order between the visible controls. The file picker registered here
 * reports back through onFileResult or onFileDialogCancelled, and request results arrive in
 * onResult, which either warns or moves on to ProfileActivity. Form state sits in public fields
 * shared with the listener objects, each of which is given this fragment.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.jalvodor.playmyiptv.view.ProfileActivity;
import com.jalvodor.playmyiptv.view.SettingsActivity;
import com.safedk.android.utils.Logger;

import app.models.ProgressItem;
import app.models.ResponseListener;
import app.models.ContentItem;
import app.models.TimestampItem;

import app.core.CategoryUtil;
import app.core.DialogUtils;

import app.ui.helpers.ButtonClickListener;
import app.ui.actions.GoBackClickListener;
import callbacks.ActionCallback;
import callbacks.ActionReceiver;
import callbacks.SettingsListener;
import actions.ActionType;
import app.http.HttpMethod;

import java.util.ArrayList;

public class ProfileFormFragment extends Fragment implements ActionReceiver, ActionCallback, ResponseListener, SettingsListener {

    /**
     * Static and shared: each onCreateView made while attached to an activity replaces it with a
     * launcher for M3U selection that reports to this fragment.
     */
    public static ActivityResultLauncher<Intent> fileLauncher;
    public View rootView;
    /**
     * Create or Edit; it is read in onCreateView and on every type selection, so it must be set
     * before the view is built.
     */
    public ActionType formAction;
    public Spinner httpMethodSpinner;
    public MaterialButton saveButton;
    public TextInputEditText nameInput;
    public TextInputEditText siteUrlInput;
    public TextInputEditText userInput;
    public TextInputEditText passInput;
    public TextInputEditText macInput;
    public Slider positionSlider;
    public TextInputEditText selectedFileInput;
    public MaterialButton selectFileButton;
    public MaterialButton colorButton;
    public MaterialTextView positionLabel;
    public SwitchMaterial parentalControlSwitch;
    /**
     * Profile color index; 1 is the starting value and the value each reset returns to, and
     * setProfileColor keeps it matched to the button background.
     */
    public int color = 1;
    public Spinner profileTypeSpinner;
    /**
     * Null until a type is chosen; each branch of the type handler sets it from the spinner index,
     * from 1 for Mac to 5 for VideoOrAudioUrl.
     */
    public ProfileType profileType;
    /**
     * When true, the next type selection clears the inputs back to their prefilled values.
     */
    public boolean resetOnSelect = true;
    /**
     * Set when a file is picked; the type reset does not clear it.
     */
    public boolean fileSelected = false;
    /**
     * Holds the same uri as fileUri after a pick, but only fileUri is cleared by the type reset.
     */
    public Uri m3uUri;
    public Uri fileUri;
    /**
     * Last segment of the picked file's path, worked out in onFileResult.
     */
    public String fileName;
    public boolean passwordShown;
    /**
     * The same object as this, assigned in onCreateView and passed to the listener objects.
     */
    public ProfileFormFragment self;
    public long lastUpdated;

    public LinearLayout passLayout;
    /**
     * Static; updated together with fileLauncher only while attached to an activity.
     */
    public static ProfileFormFragment instance;

    public ProfileFormFragment() {
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // The log line is written before the null check, so even a null intent is logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_profile_form, container, false);
        self = this;

        // Without an activity, both statics keep whatever an earlier instance left in them.
        if (getActivity() != null) {
            fileLauncher = DialogUtils.registerFileLauncher(getActivity(), ActionType.M3uSelect, this);
            instance = this;
        }

        nameInput = rootView.findViewById(R.id.txtProfileName);
        siteUrlInput = rootView.findViewById(R.id.txtSiteUrl);
        macInput = rootView.findViewById(R.id.txtMac);
        selectedFileInput = rootView.findViewById(R.id.txtSelectedFile);
        selectFileButton = rootView.findViewById(R.id.btnSelectFile);
        userInput = rootView.findViewById(R.id.txtUser);
        passInput = rootView.findViewById(R.id.txtPass);
        passLayout = rootView.findViewById(R.id.passLayout);
        positionLabel = rootView.findViewById(R.id.txtProfilePosition);
        positionSlider = rootView.findViewById(R.id.sldPosition);
        colorButton = rootView.findViewById(R.id.btnSelectColor);
        saveButton = rootView.findViewById(R.id.btnSaveProfile);
        parentalControlSwitch = rootView.findViewById(R.id.switchParentalControl);

        MaterialButton showHide = rootView.findViewById(R.id.showHidePass);
        MaterialTextView httpRequestMethodLabel = rootView.findViewById(R.id.txtHttpRequestMethod);
        httpMethodSpinner = rootView.findViewById(R.id.sprHttpRequestMethod);

        // The text watchers also fire on the programmatic setText calls made by the type reset
        // below.
        parentalControlSwitch.setOnCheckedChangeListener(new ParentalControlListener(self));
        nameInput.addTextChangedListener(new NameTextWatcher(self));
        siteUrlInput.addTextChangedListener(new SiteUrlTextWatcher(self));
        userInput.addTextChangedListener(new UserTextWatcher(self));
        passInput.addTextChangedListener(new PassTextWatcher(self));
        macInput.addTextChangedListener(new MacTextWatcher(self));

        // With existing profiles the slider runs from 1 to count + 1 and starts at the end, so a
        // new profile goes last unless moved: for 3 profiles the range is 1 to 4 with value 4.
        // With none, the layout's own range stays.
        if (DialogUtils.profileCount > 0) {
            positionSlider.setValueFrom(1);
            positionSlider.setValue(DialogUtils.profileCount + 1);
            positionSlider.setValueTo(DialogUtils.profileCount + 1);
        }

        ArrayList<String> httpMethodOptions = new ArrayList<>();

        // Index 0 is GET and index 1 is POST; the reset selects index 0.
        httpMethodOptions.add(CategoryUtil.getHttpMethodName(HttpMethod.GET));
        httpMethodOptions.add(CategoryUtil.getHttpMethodName(HttpMethod.POST));

        ArrayAdapter<String> httpMethodAdapter = new ArrayAdapter<>(rootView.getContext(), com.applovin.sdk.R.layout.support_simple_spinner_dropdown_item, httpMethodOptions);
        httpMethodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        httpMethodSpinner.setAdapter(httpMethodAdapter);

        ArrayList<String> options = new ArrayList<>();

        // This order fixes the indices the selection handler checks: 0 prompt, 1 MAC address, 2
        // M3U file, 3 M3U URL, 4 Xtream Codes API, 5 video or audio URL.
        options.add(getString(R.string.select_profile_type));
        options.add(getString(R.string.mac_address));
        options.add(getString(R.string.m3u_file));
        options.add(getString(R.string.m3u_url));
        options.add(getString(R.string.xtream_codes_api));
        options.add(getString(R.string.video_or_audio_url));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(), com.applovin.sdk.R.layout.support_simple_spinner_dropdown_item, options);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        profileTypeSpinner = rootView.findViewById(R.id.sprProfileType);
        profileTypeSpinner.setAdapter(adapter);

        if (formAction == ActionType.Create) {
            // On create, D-pad focus starts at the type choice.
            profileTypeSpinner.requestFocus();
        }

        profileTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every control starts hidden so each branch only has to show its own; index 0
                // leaves them all hidden.
                nameInput.setVisibility(View.GONE);
                siteUrlInput.setVisibility(View.GONE);
                macInput.setVisibility(View.GONE);
                selectedFileInput.setVisibility(View.GONE);
                selectFileButton.setVisibility(View.GONE);
                userInput.setVisibility(View.GONE);
                passLayout.setVisibility(View.GONE);
                positionLabel.setVisibility(View.GONE);
                positionSlider.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                parentalControlSwitch.setVisibility(View.GONE);
                httpRequestMethodLabel.setVisibility(View.GONE);
                httpMethodSpinner.setVisibility(View.GONE);

                // Skipped when resetOnSelect was set false, so values already in the form survive
                // that one selection.
                if (self.resetOnSelect) {
                    // Prefills a URL scheme and a fixed MAC prefix; each setText also fires that
                    // field's watcher.
                    siteUrlInput.setText("http://");
                    macInput.setText("00:1A:79:");
                    selectedFileInput.setText("");
                    userInput.setText("");
                    passInput.setText("");

                    // Without a reset, choosing the prompt at index 0 leaves the earlier
                    // profileType in place.
                    profileType = null;
                    fileUri = null;
                    fileName = null;

                    color = 1;

                    setProfileColor(color);
                    parentalControlSwitch.setChecked(false);
                    httpMethodSpinner.setSelection(0);
                }

                // Each branch shows one type's controls and links them into an up/down chain for
                // D-pad navigation; here the chain is name, URL, MAC, HTTP method, slider.
                if (i == 1) {
                    nameInput.setVisibility(View.VISIBLE);
                    siteUrlInput.setVisibility(View.VISIBLE);
                    macInput.setVisibility(View.VISIBLE);
                    positionLabel.setVisibility(View.VISIBLE);
                    positionSlider.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    parentalControlSwitch.setVisibility(View.VISIBLE);
                    httpRequestMethodLabel.setVisibility(View.VISIBLE);
                    httpMethodSpinner.setVisibility(View.VISIBLE);

                    profileType = ProfileType.Mac;

                    nameInput.setNextFocusDownId(R.id.txtSiteUrl);
                    siteUrlInput.setNextFocusUpId(R.id.txtProfileName);
                    siteUrlInput.setNextFocusDownId(R.id.txtMac);
                    macInput.setNextFocusUpId(R.id.txtSiteUrl);
                    macInput.setNextFocusDownId(R.id.sprHttpRequestMethod);
                    httpMethodSpinner.setNextFocusUpId(R.id.txtMac);
                    httpMethodSpinner.setNextFocusDownId(R.id.sldPosition);
                    positionSlider.setNextFocusUpId(R.id.sprHttpRequestMethod);
                } else if (i == 2) {
                    nameInput.setVisibility(View.VISIBLE);
                    selectedFileInput.setVisibility(View.VISIBLE);
                    selectFileButton.setVisibility(View.VISIBLE);
                    positionLabel.setVisibility(View.VISIBLE);
                    positionSlider.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    parentalControlSwitch.setVisibility(View.VISIBLE);

                    profileType = ProfileType.M3uFile;

                    // Chain is name, file button, slider; the file text field is not part of it.
                    nameInput.setNextFocusDownId(R.id.btnSelectFile);
                    selectFileButton.setNextFocusUpId(R.id.txtProfileName);
                    selectFileButton.setNextFocusDownId(R.id.sldPosition);
                    positionSlider.setNextFocusUpId(R.id.btnSelectFile);
                } else if (i == 3) {
                    nameInput.setVisibility(View.VISIBLE);
                    siteUrlInput.setVisibility(View.VISIBLE);
                    positionLabel.setVisibility(View.VISIBLE);
                    positionSlider.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    parentalControlSwitch.setVisibility(View.VISIBLE);

                    profileType = ProfileType.M3uUrl;

                    // Chain is name, URL, slider; index 5 below uses the same chain.
                    nameInput.setNextFocusDownId(R.id.txtSiteUrl);
                    siteUrlInput.setNextFocusUpId(R.id.txtProfileName);
                    siteUrlInput.setNextFocusDownId(R.id.sldPosition);
                    positionSlider.setNextFocusUpId(R.id.txtSiteUrl);
                } else if (i == 4) {
                    // Choosing this type re-masks the password and resets the toggle icon,
                    // whatever state the show/hide button left behind.
                    self.passwordShown = false;

                    Drawable visibleDrawable = ContextCompat.getDrawable(self.rootView.getContext(), R.drawable.ic_view_on);

                    showHide.setIcon(visibleDrawable);
                    // Password stays masked until the show/hide button is used
                    passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    nameInput.setVisibility(View.VISIBLE);
                    siteUrlInput.setVisibility(View.VISIBLE);
                    userInput.setVisibility(View.VISIBLE);
                    passLayout.setVisibility(View.VISIBLE);
                    positionLabel.setVisibility(View.VISIBLE);
                    positionSlider.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    parentalControlSwitch.setVisibility(View.VISIBLE);
                    httpRequestMethodLabel.setVisibility(View.VISIBLE);
                    httpMethodSpinner.setVisibility(View.VISIBLE);

                    profileType = ProfileType.XtreamCodesApi;

                    // Chain is name, URL, user, password, HTTP method, slider.
                    nameInput.setNextFocusDownId(R.id.txtSiteUrl);
                    siteUrlInput.setNextFocusUpId(R.id.txtProfileName);
                    siteUrlInput.setNextFocusDownId(R.id.txtUser);
                    userInput.setNextFocusUpId(R.id.txtSiteUrl);
                    userInput.setNextFocusDownId(R.id.txtPass);
                    passInput.setNextFocusUpId(R.id.txtUser);
                    passInput.setNextFocusDownId(R.id.sprHttpRequestMethod);
                    httpMethodSpinner.setNextFocusUpId(R.id.txtPass);
                    httpMethodSpinner.setNextFocusDownId(R.id.sldPosition);
                    positionSlider.setNextFocusUpId(R.id.sprHttpRequestMethod);
                } else if (i == 5) {
                    nameInput.setVisibility(View.VISIBLE);
                    siteUrlInput.setVisibility(View.VISIBLE);
                    positionLabel.setVisibility(View.VISIBLE);
                    positionSlider.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    parentalControlSwitch.setVisibility(View.VISIBLE);

                    profileType = ProfileType.VideoOrAudioUrl;

                    nameInput.setNextFocusDownId(R.id.txtSiteUrl);
                    siteUrlInput.setNextFocusUpId(R.id.txtProfileName);
                    siteUrlInput.setNextFocusDownId(R.id.sldPosition);
                    positionSlider.setNextFocusUpId(R.id.txtSiteUrl);
                }

                // No position choice when there is nothing to reorder against
                if (DialogUtils.profileCount <= 1 && formAction == ActionType.Edit || DialogUtils.profileCount <= 0 && formAction == ActionType.Create) {
                    positionLabel.setVisibility(View.GONE);
                    positionSlider.setVisibility(View.GONE);

                    if (i == 1) {
                        macInput.setNextFocusDownId(R.id.btnSelectColor);
                        colorButton.setNextFocusUpId(R.id.txtMac);
                    } else if (i == 2) {
                        selectFileButton.setNextFocusDownId(R.id.btnSelectColor);
                        colorButton.setNextFocusUpId(R.id.btnSelectFile);
                    } else if (i == 3 || i == 5) {
                        siteUrlInput.setNextFocusDownId(R.id.btnSelectColor);
                        colorButton.setNextFocusUpId(R.id.txtSiteUrl);
                    } else if (i == 4) {
                        passInput.setNextFocusDownId(R.id.btnSelectColor);
                        colorButton.setNextFocusUpId(R.id.txtPass);
                    }
                }

                // Restored after every selection, so a false value applies to exactly one
                // selection.
                self.resetOnSelect = true;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        selectFileButton.setOnClickListener(new ButtonClickListener(self, 4));
        colorButton.setOnClickListener(new GoBackClickListener(self, 5));
        saveButton.setOnClickListener(new androidx.navigation.b_2(self, 6));

        // The password starts masked; the toggle listener is given both icons to swap between.
        passwordShown = false;

        Drawable visible = ContextCompat.getDrawable(self.rootView.getContext(), R.drawable.ic_view_on);
        Drawable hidden = ContextCompat.getDrawable(self.rootView.getContext(), R.drawable.ic_view_off);

        showHide.setIcon(visible);
        showHide.setOnClickListener(new PasswordVisibilityListener(self, showHide, hidden, visible));

        return rootView;
    }

    @Override
    public final void onDismissed() {

    }

    @Override
    public final void onResult(Object sender) {
        // Only these two types are handled, and both are treated as ContentItem. status 4 shows
        // an invalid data warning. status 1 opens ProfileActivity and closes the host. Any other
        // value shows an unknown error
        if (sender instanceof TimestampItem || sender instanceof ProgressItem) {
            // The cast relies on both accepted types extending ContentItem.
            final ContentItem item = (ContentItem) sender;
            final int status = item.status;

            if (status == 4) {
                DialogUtils.showMessage(self.rootView.getContext(), getString(R.string.warning), getString(R.string.invalid_data), item.message);
            } else if (status == 1) {
                DialogUtils.showLoading(rootView.getContext(), getString(R.string.loading), getString(R.string.loading));
                // Finishing the host after starting ProfileActivity keeps the form off the back
                // stack.
                startFragmentActivity(self, new Intent(rootView.getContext(), ProfileActivity.class));

                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                DialogUtils.showMessage(self.rootView.getContext(), getString(R.string.warning), getString(R.string.unknown_error), item.message);
            }
        }
    }

    @Override
    public final void onFileResult(ActionType actionType, Uri uri) {
        // Other action types are ignored.
        if (actionType == ActionType.M3uSelect) {
            if (uri != null) {
                m3uUri = uri;
                fileSelected = true;
                fileUri = uri;
                // Takes the text after the last slash: a path "/docs/list.m3u" splits into "",
                // "docs", "list.m3u", length 3, so index 2 gives "list.m3u".
                fileName = uri.getPath().split("/")[m3uUri.getPath().split("/").length - 1];
                selectedFileInput.setText(m3uUri.getPath());
            } else {
                // A null uri only warns; any earlier selection stays in place.
                DialogUtils.showMessage(getActivity(), getString(R.string.warning), getString(R.string.unknown_error), null);
            }

            // Focus returns to the file button whether or not a file arrived.
            selectFileButton.requestFocus();
        }
    }

    @Override
    public final void onFileDialogCancelled(ActionType actionType) {
        if (actionType == ActionType.M3uSelect) {
            selectFileButton.requestFocus();
        }
    }

    @Override
    public final void onConfirm(ActionType actionType) {
        // The action type is not checked, so any confirmation shows the loading dialog and opens
        // SettingsActivity.
        DialogUtils.showLoading(rootView.getContext(), getString(R.string.loading), getString(R.string.loading));
        startFragmentActivity(self, new Intent(rootView.getContext(), SettingsActivity.class));
    }

    public final void setProfileColor(int colorId) {
        // Storing the index before painting keeps the field and the button in step;
        // resolveProfileColor turns the index into a color for this context.
        color = colorId;
        colorButton.setBackgroundColor(DialogUtils.resolveProfileColor(rootView.getContext(), color));
    }
}

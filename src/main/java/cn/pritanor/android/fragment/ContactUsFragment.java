/*
 * Collects a problem report (a type from a spinner, a free-text description and an optional picked
 * image), uploads the app's log files to Amazon S3 and hands the report to an email app.
 * onCreateView binds the widgets and builds the S3 TransferUtility that uploadFile later uses, and
 * onViewCreated then wires the spinner, add-image and submit listeners, so both must have run
 * before any submit. Submit checks the description and then the problem type. prepareUpload then
 * checks the network, starts one background upload per log file and opens the email chooser. The
 * picked image URI stays in mPictureUri from the picker's result until the chooser returns, when
 * the form is reset.
 */
package cn.pritanor.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import cn.pritanor.android.R;
import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.common.TraceRouteHelper;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.CheckingManager;
import cn.pritanor.android.manager.IPManager;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.FileLogger;
import cn.pritanor.android.util.IntentUtils;
import cn.pritanor.android.util.NetworkUtils;
import cn.pritanor.android.util.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.TimeZone;
import java.util.stream.Stream;

public class ContactUsFragment extends BannerAdBaseFragment {

    private static final String TAG = "ContactUsFragment";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the image picker and the
     * email chooser apart only by these values.
     */
    private static final int IMAGE_PICKER_RESULT = 1;
    private static final int EMAIL_RESULT = 2;
    /**
     * Request code for requestPermissions; it shares the value 1 with IMAGE_PICKER_RESULT, but it
     * is matched only in onRequestPermissionsResult, so the two never meet in the same switch.
     */
    private static final int IMAGE_PICKER_PERMISSION = 1;

    private static final String DIR_SEPARATOR = File.separator;
    private Context context;
    private ImageView ivPreview;
    /**
     * Content URI of the image chosen in the picker, sent as EXTRA_STREAM; null until an image is
     * picked and again after the email chooser returns.
     */
    private Uri mPictureUri;
    private EditText etDescription;
    private String mDescString;
    private Spinner mSpinner;
    /**
     * Text of the selected spinner row; onNothingSelected sets it to null, which makes submit show
     * the problem-type prompt.
     */
    private String mProblemType;
    private MaterialButton btnSubmit;
    /**
     * Keeps the first onItemSelected call out of analytics, since the spinner makes that call when
     * its initial selection is set rather than from a user choice.
     */
    private boolean isFirstTimeOpened = true;
    private RelativeLayout rlAddImage;
    private TextView tvPageTitle;
    /**
     * Built in onCreateView and shared by every uploadFile call, so it must exist before
     * loadFileForUpload runs.
     */
    private TransferUtility mTransferUtility;
    private View rootView;

    /**
     * Looks up the form widgets; every listener set in onViewCreated relies on these fields being
     * filled here first.
     */
    private void bindViews(View v) {
        tvPageTitle = v.findViewById(R.id.tv_page_title);
        mSpinner = v.findViewById(R.id.spinner);
        etDescription = v.findViewById(R.id.et_description);
        rlAddImage = rootView.findViewById(R.id.rl_add_image);
        ivPreview = v.findViewById(R.id.iv_preview);
        btnSubmit = v.findViewById(R.id.btn_submit);
    }

    private boolean checkPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Walks the logger's directory in one pass. Files whose names start with PlaylistAnalyzer or
     * copy are deleted. Each other file is copied to a timestamped copy_ file, and that copy is
     * uploaded under the original name, or the original itself if copying fails. The listing is
     * taken before any copy is made, so copies created in this pass are not revisited, while copy
     * files left from earlier submits are removed here. Returns without doing anything when the
     * directory or its listing is null.
     */
    private void loadFileForUpload() {
        FileLogger fileLogger = FileLogger.getInstance();
        File logDir = fileLogger.getLogsDir();
        if (logDir == null) {
            return;
        }

        File[] files = logDir.listFiles();
        if (files == null) {
            return;
        }

        Stream.of(files).forEach(file -> {
            String fileName = file.getName();

            if (fileName.startsWith("PlaylistAnalyzer") || fileName.startsWith("copy")) {
                FileUtils.delete(file);
            } else {
                // upload a temporary copy of the log file, falling back to the original if copying fails
                String newFileName = file.getParent() + DIR_SEPARATOR + "copy_" + System.currentTimeMillis() + "_" + fileName;
                // For a log named app.log this gives <logDir>/copy_<millis>_app.log; the copy
                // prefix is what lets onStateChanged and the next pass recognise it for deletion.
                File newFile = new File(newFileName);

                if (FileUtils.copy(file, newFile)) {
                    uploadFile(newFile, fileName, mTransferUtility);
                } else {
                    uploadFile(file, fileName, mTransferUtility);
                }
            }
        });
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    /**
     * Runs only after submit validation passes. With no network it shows a dialog and neither
     * uploads nor emails. Otherwise the log uploads are queued first; they run in the background
     * and are not awaited before the chooser opens. A failure to open the chooser is logged and
     * shown as a toast.
     */
    private void prepareUpload() {
        if (getActivity() == null) {
            return;
        }

        if (!NetworkUtils.isInternetAvailable(getActivity())) {
            showDialog(R.string.network_unavailable, false);
            return;
        }

        loadFileForUpload();

        try {
            sendEmail();
        } catch (Exception ex) {
            AppLogger.e(ex, "ContactUsFragment");
            showToastShort("無法打開郵件程式");
        }
    }

    /**
     * Clears the image preview and description and selects the first spinner row; the caller
     * clears mPictureUri separately.
     */
    private void resetForm() {
        mSpinner.setSelection(0);
        ivPreview.setImageDrawable(null);
        etDescription.setText(null);
    }

    /**
     * Builds an HTML body listing problem type, description, OS release, model, time zone, app
     * token and IP, and turns it into styled text with HtmlCompat. It sends this through a chooser
     * so the outcome comes back to onActivityResult under EMAIL_RESULT. EXTRA_STREAM carries
     * mPictureUri, which may be null, and the read-URI grant lets the receiving app open the
     * picked image.
     */
    private void sendEmail() {
        String deviceId = CheckingManager.getInstance().getAppToken();
        String ipAddress = IPManager.getInstance().getIp();

        String content = "Dear contact.example, <br /><br /> 1.) Problem Type: " + mProblemType + "<br /> 2.) Problem Desc: " + mDescString +
            "<br /> 3.) App Version: 2.8.31<br /> 4.) Android Version: " + Build.VERSION.RELEASE + "<br /> 5.) Device Name: " +
            Build.MODEL + "<br /> 6.) Time Zone: " + TimeZone.getDefault().getID() + "<br /> 7.) Device ID: " + deviceId + "<br /> 8.) IP Address: " + ipAddress;

        String mailTitle = "[Android/HKToolbar]" + getString(R.string.email_title);

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTitle);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        emailIntent.putExtra(Intent.EXTRA_STREAM, mPictureUri);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // prefer the Gmail app when installed
        if (Utils.isPackageInstalled(getContext(), "com.google.android.gm")) {
            emailIntent.setPackage("com.google.android.gm");
        }

        startActivityForResult(Intent.createChooser(emailIntent, ""), EMAIL_RESULT);
    }

    /**
     * Shows the message with a single OK button. When canOpenSettings is true, pressing OK opens
     * this app's settings page and marks the return trip as one that should not show an
     * interstitial ad.
     */
    private void showDialog(@StringRes int messageId, boolean canOpenSettings) {
        // with TalkBack enabled, show a toast instead of a dialog
        if (AccessibilityUtils.isTalkbackEnabled(mActivity)) {
            showToastShort(messageId);
        } else {
            // show dialog
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity)
                .content(messageId)
                .positiveText(R.string.btn_ok);

            // can open Settings
            if (canOpenSettings) {
                builder.onPositive((dialog, which) -> {
                    // open setting
                    IntentUtils.openAppSetting(context);
                    skipAds();
                });
            }

            builder.show();
        }
    }

    /**
     * Opens the system gallery picker. skipAds runs only if starting the activity did not throw,
     * so coming back from the picker shows no interstitial. When no picker can be started, the
     * exception is logged and nothing else happens.
     */
    private void showImagePicker() {
        AppLogger.i("%s: showImagePicker", TAG);
        final Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            startActivityForResult(pickImageIntent, IMAGE_PICKER_RESULT);
            skipAds();
        } catch (Exception e) {
            AppLogger.e(e, "%s: showImagePicker exception", TAG);
        }
    }

    private void showPicturePreview() {
        if (mPictureUri != null) {
            // Glide loads the image into the preview in the background; with no picked image the
            // preview is left as it is.
            Glide.with(context).load(mPictureUri).into(ivPreview);
        }
    }

    /**
     * Sets the flag on MainActivity that skips interstitial ads; does nothing when the fragment is
     * detached or hosted by a different activity.
     */
    private void skipAds() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setSkipInterstitialAds(true);
        }
    }

    /**
     * Queues one S3 upload under the key hktb_android/<app token>/<fileName>, so a copy is stored
     * under the original log name. The transfer runs in the background, and the listener only logs
     * progress. When the transfer ends as COMPLETED or FAILED, it deletes the local file if that
     * file is a copy_ temp file, leaving the original log in place.
     */
    private void uploadFile(final File file, String fileName, TransferUtility transferUtility) {
        TransferObserver uploadObserver = transferUtility.upload("hktb_android/" + CheckingManager.getInstance().getAppToken() + "/" + fileName, file);

        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onError(int id, Exception ex) {
                AppLogger.d("ID:" + id + " , error = " + ex.getLocalizedMessage());
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Share of bytes sent as a whole percent; for example, 512 of 2048 gives 0.25 *
                // 100 = 25. It is used only in the log line.
                int percentage = (int) (((float) bytesCurrent / (float) bytesTotal) * 100);
                AppLogger.d("ID:" + id + " , bytesCurrent: " + bytesCurrent + " , bytesTotal: " + bytesTotal + " " + percentage + "%");
            }

            @Override
            public void onStateChanged(int id, TransferState state) {
                AppLogger.d(state.toString());

                // Only COMPLETED and FAILED delete the copy here; a copy left in any other state
                // is removed by loadFileForUpload on a later submit.
                if (TransferState.COMPLETED == state || state == TransferState.FAILED) {
                    String tempFileName = file.getName();

                    if (tempFileName.startsWith("copy")) {
                        FileUtils.delete(file);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Intent, keeps the previously picked image and
        // preview.
        switch (requestCode) {
            case IMAGE_PICKER_RESULT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mPictureUri = data.getData();
                    showPicturePreview();
                }
                break;
            case EMAIL_RESULT:
                // The form resets on any result of the email chooser, and mPictureUri is
                // cleared, so the next submit has no image unless a new one is picked.
                resetForm();
                mPictureUri = null;
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the view, binds the widgets and logs device and ROM details after starting a
        // trace route. It then builds the S3 client for the AP_SOUTHEAST_1 region, with
        // credentials from IdentityManager and at most 3 retries per failed request.
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);

        GAHelper.trackScreenContactUs();
        context = inflater.getContext();
        bindViews(rootView);

        // TraceRoute for AppLogger
        TraceRouteHelper.doTrace(Application.getContext());
        AppLogger.i("Device Manufacturer = %s", Build.MANUFACTURER);
        AppLogger.i("Device ROM Info: name = %s, version = %s", RomUtils.getRomInfo().getName(), RomUtils.getRomInfo().getVersion());

        // Amazon S3 init
        AWSConfiguration awsConfig = new AWSConfiguration(mActivity);
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setMaxErrorRetry(3);

        IdentityManager identityManager = new IdentityManager(context, awsConfig, clientConfig);

        AmazonS3Client s3Client = new AmazonS3Client(identityManager.getCredentialsProvider(), Region.getRegion(Regions.AP_SOUTHEAST_1), clientConfig);

        mTransferUtility = TransferUtility.builder()
            .context(context)
            .awsConfiguration(awsConfig)
            .s3Client(s3Client)
            .build();

        try {
            // Restarts upload transfers that TransferUtility still holds from earlier sessions;
            // any exception is only logged, so the screen still opens.
            mTransferUtility.resumeAllWithType(TransferType.UPLOAD);
        } catch (Exception e) {
            AppLogger.i(e, "%s: AWS transfer utility resume upload", TAG);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks the screen view again each time the fragment is unhidden, on top of the tracking
        // done in onCreateView.
        if (!hidden) {
            GAHelper.trackScreenContactUs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the storage permission request made by the add-image click; a grant goes
        // straight to the picker. A denial with no rationale to show means the user chose not to
        // be asked again, so the dialog offers the settings page. An ordinary denial is only
        // logged.
        if (requestCode == IMAGE_PICKER_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImagePicker();
            } else {
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (!showRationale) {
                    // can open Settings
                    showDialog(R.string.permission_never_allow_external_storage, true);
                }

                AppLogger.i("User not allow to read external storage, disable permanently = %b", !showRationale);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so context and the bound widgets are already set. It sets up
        // the banner ad, fills the spinner from the contact_us_spinner array and wires the
        // listeners.
        super.onViewCreated(view, savedInstanceState);

        // Banner ad
        String adUnitBanner = "/00000000/BANNER_AD_UNIT_PLACEHOLDER";
        createBannerAd(adUnitBanner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
            R.array.contact_us_spinner, R.layout.row_spinner);
        adapter.setDropDownViewResource(R.layout.row_spinner_dropdown);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mProblemType = parent.getItemAtPosition(position).toString();
                // Each selection also updates the spinner's content description, so TalkBack reads
                // the problem type label followed by the chosen value.
                mSpinner.setContentDescription(getString(R.string.problem_type) + mProblemType);

                if (isFirstTimeOpened) {
                    isFirstTimeOpened = false;
                } else {
                    GAHelper.trackEventContactUsProblemType(mProblemType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mProblemType = null;
            }
        });

        rlAddImage.setOnClickListener(v -> {
            GAHelper.trackEventContactUsAddImage();
            // Asks for storage read permission only when it is missing; after a request, the flow
            // continues in onRequestPermissionsResult.
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showImagePicker();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, IMAGE_PICKER_PERMISSION);
            }
        });

        btnSubmit.setOnClickListener(v -> {
            GAHelper.trackEventContactUsSubmit();
            // The description is read at submit time. The description is checked before the
            // problem type, so an empty form reports the missing description first.
            // TextUtils.isEmpty treats only null or zero length as empty, so a description of
            // spaces passes.
            mDescString = etDescription.getText().toString();
            if (TextUtils.isEmpty(mDescString)) {
                showDialog(R.string.comment_input, false);
            } else if (TextUtils.isEmpty(mProblemType)) {
                showDialog(R.string.problem_type_input, false);
            } else {
                prepareUpload();
            }
        });

        // force TalkBack for page title
        AccessibilityUtils.requestAccessibilityFocus(getActivity(), tvPageTitle);
    }

    /**
     * Lets callers outside the fragment switch the base class's banner view on or off.
     */
    public void setBottomBanner(Boolean enable) {
        showBannerView(enable);
    }
}

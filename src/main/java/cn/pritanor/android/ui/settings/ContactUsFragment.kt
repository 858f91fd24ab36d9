/*
 * Collects a feedback report and hands it to an email app as a send intent. The report is a
 * problem type picked from a spinner, a free-text description and an optional image. The submit
 * handler requires a description and a problem type, then prepareUpload checks connectivity, asks
 * the view model to perform its upload and calls sendEmail. The fields mProblemType, mDescString
 * and mPictureUri carry form state between the spinner listener, the image picker callback and the
 * submit handler. When the chooser returns, resetForm clears the form.
 */
package cn.pritanor.android.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentContactUsBinding
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.domain.usecase.CheckInternetAvailabilityUseCase
import cn.pritanor.android.extension.isAppInstalled
import cn.pritanor.android.extension.toast
import cn.pritanor.android.manager.InterstitialManager
import cn.pritanor.android.util.AccessibilityUtils
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class ContactUsFragment : Hilt_ContactUsFragment<FragmentContactUsBinding>() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var checkInternetAvailabilityUseCase: CheckInternetAvailabilityUseCase

    @Inject
    lateinit var interstitialManager: InterstitialManager

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    /**
     * Set by the spinner listener and cleared by onNothingSelected; submit refuses to continue
     * while it is null or empty.
     */
    private var mProblemType: String? = null
    /**
     * Read from the description field only when submit is pressed, so sendEmail uses the text as
     * it was at that moment.
     */
    private var mDescString: String? = null
    /**
     * Null until an image is picked and set back to null by resetForm, so a later email carries no
     * attachment unless a new image is chosen.
     */
    private var mPictureUri: Uri? = null

    private val viewModel: ContactUsViewModel by viewModels()

    /**
     * Lets the first onItemSelected call after setup set the problem type without sending an
     * analytics event; later selections are tracked.
     */
    private var isFirstTimeOpened = true

    /**
     * The result code is not checked, so the form is cleared after a cancel as well as after a
     * send.
     */
    private val emailSentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        resetForm()
    }

    /**
     * Only the first picked image is kept. With EXTRA_ALLOW_MULTIPLE set, picks may arrive in
     * clipData, of which only the first item is read here.
     */
    private val loadImageResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode ==  Activity.RESULT_OK && result.data != null) {
            // If both data and clipData are absent, or clipData has no items, mPictureUri becomes
            // null and showPicturePreview draws nothing.
            mPictureUri = result.data!!.data
                ?: result.data!!.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
            showPicturePreview()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContactUsBinding
        get() = FragmentContactUsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.observeLifecycle(lifecycle)

        createBannerAd("YOUR_BANNER_AD_UNIT_ID")

        setupFormInput()
        accessibilityUtils.requestAccessibilityFocus(binding.contactUsPageTitle)
    }

    private fun prepareUpload() {
        // Connectivity is checked first so that neither the upload nor the email starts while
        // offline; the user sees a message instead.
        if (!checkInternetAvailabilityUseCase.invoke()) {
            showDialog(R.string.dialog_contact_us_no_internet_connection)
            return
        }

        // The upload is requested before the email intent is built.
        viewModel.performUpload()
        sendEmail()
    }

    private fun resetForm() {
        // Moves the spinner back to the first entry of ProblemArray.
        binding.SpinnerFeedbackType.setSelection(0)
        binding.FeedbackImagePreview.setImageDrawable(null)
        binding.contactUsDescription.text = null
        mPictureUri = null
    }

    private fun sendEmail() {
        try {
            // A null problem type or description is passed as an empty string.
            val emailContent = viewModel.generateEmailContent(
                mProblemType ?: "",
                mDescString ?: ""
            )

            // The subject is the fixed bracketed prefix directly followed by the localized subject
            // text, with no separator.
            val buildString = StringBuilder()
            buildString.append("[Android/HKToolbar]")
            buildString.append(getString(R.string.email_contact_us_subject))
            val emailSubject = buildString.toString()

            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "plain/text"
                putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(getString(R.string.email_contact_us))
                )
                putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                // The view model returns HTML, which is turned into styled text in legacy mode
                // before it is put in the body.
                putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(emailContent, HtmlCompat.FROM_HTML_MODE_LEGACY))
                // When no image was picked, this extra is null.
                putExtra(Intent.EXTRA_STREAM, mPictureUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 臨時授予該權限至收件人
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // 如果手機內建有Google郵件App，就使用Google郵件來發送
            if (requireContext().isAppInstalled("com.google.android.gm")) {
                sendIntent.setPackage("com.google.android.gm")
            }

            // Launching through emailSentResultLauncher makes the form reset run when the user
            // comes back from the chooser.
            emailSentResultLauncher.launch(
                Intent.createChooser(sendIntent, "")
            )

        } catch (e: Exception) {
            // Any exception while building or launching the intent is logged and shown as a toast,
            // and the form is left unchanged.
            Timber.e(e, "ContactUsFragment")
            context?.let { it.toast(R.string.email_contact_us_send_email_failed) }
        }
    }

    // 與表單輸入相關程式碼
    private fun setupFormInput() {
        // The spinner entries come from the ProblemArray resource, with one layout for the closed
        // view and another for the dropdown.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.ProblemArray, R.layout.custom_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        binding.SpinnerFeedbackType.adapter = adapter
        binding.SpinnerFeedbackType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>, view: View?, position: Int, id: Long,
                ) {
                    mProblemType = adapterView.getItemAtPosition(position).toString()
                    // The prompt text followed by the chosen type lets a screen reader announce
                    // the current selection.
                    binding.SpinnerFeedbackType.contentDescription =
                        getString(R.string.spinner_selector_prompt_message) + mProblemType
                    if (isFirstTimeOpened) {
                        isFirstTimeOpened = false
                        return
                    }
                    analyticsManager.trackEventContactUsProblemType(mProblemType ?: "")
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    mProblemType = null
                }
            }

        binding.FeedbackAddImage.setOnClickListener {
            analyticsManager.trackEventContactUsAddImage()
            showImagePicker()
        }

        binding.submitProblemButton.setOnClickListener {
            analyticsManager.trackEventContactUsSubmit()
            mDescString = binding.contactUsDescription.text.toString()
            // The description is checked before the problem type, so when both are empty only the
            // description message appears.
            if (TextUtils.isEmpty(mDescString)) {
                showDialog(R.string.dialog_contact_us_submit_without_description)
            } else if (TextUtils.isEmpty(mProblemType)) {
                showDialog(R.string.dialog_contact_us_submit_without_problem_type)
            } else {
                prepareUpload()
            }
        }
    }

    private fun showDialog(textResId: Int) {
        // When TalkBack is on, a toast is shown instead of the dialog; the dialog's OK button only
        // dismisses it.
        if (accessibilityUtils.isTalkbackEnabled()) {
            context?.let { it.toast(textResId) }
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(textResId)
                .setPositiveButton(R.string.btn_ok, null)
                .show()
        }
    }

    private fun showImagePicker() {
        Timber.i("%s: showImagePicker", "ContactUsFragment")
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Several images may be selected, but loadImageResultLauncher keeps only one.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        // 讓使用者選擇照片
        loadImageResultLauncher.launch(intent)
        // 跳過全螢幕廣告
        interstitialManager.skipInterstitial()
    }

    private fun showPicturePreview() {
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle;
        // nothing is loaded when no URI was picked.
        if (mPictureUri != null)
            Glide.with(this).load(mPictureUri).into(binding.FeedbackImagePreview)
    }

    companion object
}

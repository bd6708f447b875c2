/*
 * Collects user feedback through seven checkboxes and a free-text field, and hands the page URL
 * from the launching intent to the submit listener. onCreate inflates the layout, keeps the
 * binding, and gives each checkbox its own change handler. It routes clicks on the seven row
 * layouts to onClick, which flips the matching checkbox, so a tap anywhere on a row toggles it.
 * FeedbackTextWatcher and updateSubmitState both derive the submit button's enabled state from the
 * same eight inputs. FeedbackLauncher writes both "starCount" and "cur_url_tag", but onCreate
 * reads only "cur_url_tag".
 */
package free.video.downloader.converter.music.view.activity

import app.player.ClickDispatcher
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.R
import app.base.BaseActivity
import app.ui.callbacks.FeedbackItemToggleHandler
import app.ui.callbacks.FeedbackOptionToggleHandler
import app.ui.callbacks.FeedbackRatingToggleHandler
import app.ui.callbacks.FeedbackStarToggleHandler
import app.ui.callbacks.FeedbackSubmitListener
import app.ui.callbacks.FeedbackTagToggleHandler
import app.ui.callbacks.DualModeCheckChangeHandler
import app.databinding.FormBaseBinding

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until onCreate assigns it; every use goes through safe calls, so anything that
     * runs earlier does nothing.
     */
    var binding: FormBaseBinding? = null

    override fun onClick(view: View?) {
        // Local copy so all seven checkbox lookups read the same binding reference.
        val binding = binding
        val checkbox1 = binding?.checkbox1
        val checkbox2 = binding?.checkbox2
        val checkbox3 = binding?.checkbox3
        val checkbox4 = binding?.checkbox4
        val checkbox5 = binding?.checkbox5
        val checkbox6 = binding?.checkbox6
        val checkbox7 = binding?.checkbox7
        // Each layoutN id maps to checkboxN; a null view or any other id falls to else and changes
        // nothing. Setting isChecked fires the checkbox's change listener from onCreate, just as a
        // direct tap on the box would.
        when (view?.id) {
            R.id.layout1 -> {
                // With a null binding this defaults to false, but the write below is skipped by
                // the safe call anyway.
                val isChecked = checkbox1?.isChecked ?: false
                checkbox1?.isChecked = !isChecked
            }

            R.id.layout2 -> {
                val isChecked = checkbox2?.isChecked ?: false
                checkbox2?.isChecked = !isChecked
            }

            R.id.layout3 -> {
                val isChecked = checkbox3?.isChecked ?: false
                checkbox3?.isChecked = !isChecked
            }

            R.id.layout4 -> {
                val isChecked = checkbox4?.isChecked ?: false
                checkbox4?.isChecked = !isChecked
            }

            R.id.layout5 -> {
                val isChecked = checkbox5?.isChecked ?: false
                checkbox5?.isChecked = !isChecked
            }

            R.id.layout6 -> {
                val isChecked = checkbox6?.isChecked ?: false
                checkbox6?.isChecked = !isChecked
            }

            R.id.layout7 -> {
                val isChecked = checkbox7?.isChecked ?: false
                checkbox7?.isChecked = !isChecked
            }

            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the listener wiring: if the binding were null, the apply block below
        // would be skipped entirely.
        binding = DataBindingUtil.setContentView<FormBaseBinding>(this, R.layout.activity_feedback)
        supportActionBar?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_action_bar))
        binding?.iconView?.setOnClickListener(ClickDispatcher(this, 1))
        // Null when the activity is started without this extra; it is passed on to the submit
        // listener unchanged.
        val curUrl = intent.getStringExtra("cur_url_tag")
        binding?.submitButton?.setOnClickListener(FeedbackSubmitListener(this, curUrl))
        binding?.apply {
            // Checkboxes 1 and 6 use the same handler class with the same argument 0, but each
            // gets its own instance.
            checkbox1.setOnCheckedChangeListener(DualModeCheckChangeHandler(this@FeedbackActivity, 0)::invoke)
            checkbox2.setOnCheckedChangeListener(FeedbackItemToggleHandler(this@FeedbackActivity)::invoke)
            checkbox3.setOnCheckedChangeListener(FeedbackOptionToggleHandler(this@FeedbackActivity)::invoke)
            checkbox4.setOnCheckedChangeListener(FeedbackRatingToggleHandler(this@FeedbackActivity)::invoke)
            checkbox5.setOnCheckedChangeListener(FeedbackStarToggleHandler(this@FeedbackActivity)::invoke)
            checkbox6.setOnCheckedChangeListener(DualModeCheckChangeHandler(this@FeedbackActivity, 0)::invoke)
            checkbox7.setOnCheckedChangeListener(FeedbackTagToggleHandler(this@FeedbackActivity)::invoke)
            // Inside apply, this is the binding, so the watcher reads the views directly rather
            // than going through the activity.
            inputEdit.addTextChangedListener(FeedbackTextWatcher(this))
            // this@FeedbackActivity is needed because plain this here is the binding; the click
            // lands in onClick above.
            layout1.setOnClickListener(this@FeedbackActivity)
            layout2.setOnClickListener(this@FeedbackActivity)
            layout3.setOnClickListener(this@FeedbackActivity)
            layout4.setOnClickListener(this@FeedbackActivity)
            layout5.setOnClickListener(this@FeedbackActivity)
            layout6.setOnClickListener(this@FeedbackActivity)
            layout7.setOnClickListener(this@FeedbackActivity)
        }
    }

    object FeedbackLauncher {

        fun start(context: Context, starCount: Int, curUrlTag: String?) {

            val intent = Intent(context, FeedbackActivity::class.java)
            // The key strings must match what the activity reads back; only "cur_url_tag" is read
            // in onCreate.
            intent.putExtra("starCount", starCount)
            intent.putExtra("cur_url_tag", curUrlTag)
            context.startActivity(intent)
        }
    }

    // Submit is enabled once any option is checked or some detail text is entered
    fun updateSubmitState() {
        // With no binding yet, the button state is left as it is.
        binding?.apply {
            val isShow =
                checkbox1.isChecked || checkbox2.isChecked || checkbox3.isChecked || checkbox4.isChecked || checkbox5.isChecked || checkbox6.isChecked || checkbox7.isChecked || inputEdit.text.isNotEmpty()
            submitButton.isEnabled = isShow
        }
    }

    /**
     * Keeps its own copy of the enabling rule instead of calling updateSubmitState, so a change to
     * that rule has to be made in both places. beforeTextChanged and afterTextChanged do nothing.
     */
    class FeedbackTextWatcher(private val binding: FormBaseBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Called after the edit is applied, so inputEdit already holds the new text here.
            val isShow = binding.checkbox1.isChecked || binding.checkbox2.isChecked || binding.checkbox3.isChecked || binding.checkbox4.isChecked || binding.checkbox5.isChecked || binding.checkbox6.isChecked || binding.checkbox7.isChecked || binding.inputEdit.text.isNotEmpty()
            // Example: with every box unchecked, deleting the last character leaves empty text, so
            // isShow is false and the button is disabled.
            binding.submitButton.isEnabled = isShow
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}

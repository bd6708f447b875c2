/*
 * Runs a pattern lock screen that sets, verifies or changes a private-folder password, driven by
 * the launch mode read from the intent. The mode is a bitmask of step constants: resetPattern
 * takes the lowest-priority-ordered set bit into currentStep and clears it from pendingMode, and
 * each accepted drawing calls resetPattern again to advance. onPatternDetected hashes the drawn
 * pattern and either keeps it in savedPatternHash for a later TYPE_CONFIRM step, or compares it
 * with that value or with the hash stored in the "common_sp" preferences. A matching TYPE_UNLOCK
 * or TYPE_CONFIRM opens PrivateDownloadsActivity and closes this screen.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.databinding.PatternLockBinding
import app.base.BaseActivity
import app.util3.EventAgent
import com.eftimoff.patternview.PatternView
import androidx.core.content.ContextCompat
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import androidx.databinding.DataBindingUtil

/**
 * 图案锁界面：设置、修改与验证密码
 */

class PatternLockActivity : BaseActivity(), PatternView.OnPatternDetectedListener, PatternView.OnPatternStartListener {

    /**
     * Holds the single step bit now being handled; it keeps its previous value when resetPattern
     * finds no step bit left in pendingMode.
     */
    var currentStep = DEFAULT_VALUE
    /**
     * Step bits not yet handled; resetPattern removes one bit per call.
     */
    var pendingMode = 0
    /**
     * The mode from the launching intent; unlike pendingMode it is never consumed, so the title,
     * back handling and forgot button depend on it for the whole session.
     */
    var actionMode = 0
    lateinit var shakeAnimation: Animation
    /**
     * Hash of the first drawing in TYPE_SET or TYPE_CHANGE_NEW, compared against the drawing made
     * in the following TYPE_CONFIRM step.
     */
    var savedPatternHash: String? = null
    var binding: PatternLockBinding? = null

    //是否应该阻止用户按下返回。
    override fun onBackPressed() {
        // Checks actionMode rather than currentStep, so back stays blocked for every step of a
        // VERIFY session.
        if (actionMode != VERIFY) {
            super.onBackPressed()
        }
    }

    override fun getStatusBarColor(): Int? {
        return ContextCompat.getColor(this, R.color.color_background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pattern_lock) as PatternLockBinding?
        binding?.patternView?.setOnPatternDetectedListener(this)
        binding?.patternView?.setOnPatternStartListener(this)
        binding?.forgotButton?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.forgotButton?.setOnClickListener {
            FeedbackActivity.FeedbackLauncher.start(this, 0, null)
        }
        binding?.skipButton?.setOnClickListener {
            finish()
        }
        val intent = intent
        // A missing extra defaults to SETTING.
        actionMode = intent.getIntExtra(ACTION_KEY, SETTING)
        if (actionMode == SETTING) {
            EventAgent.logEventWithParams(this, "view_pin_set_01", null)
        }
        pendingMode = actionMode
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
        resetPattern()
        updateTitle()
        updateForgotVisibility()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent; the mode is then re-read
        // and the step sequence restarts from its first bit.
        setIntent(intent)
        val intent = intent
        actionMode = intent.getIntExtra(ACTION_KEY, SETTING)
        pendingMode = actionMode
        resetPattern()
        updateTitle()
        updateForgotVisibility()
    }

    fun resetPattern() {
        binding?.patternView?.let { patternView ->
            patternView.removeCallbacks(patternView.clearPatternRunnable)
            // Clears the drawn cells and cancels any delayed clear so the previous attempt cannot
            // wipe the new step's input.
            patternView.pattern.clear()
            patternView.clearPatternDrawLookup()
            patternView.displayMode = PatternView.DisplayMode.Correct
            patternView.invalidate()
        }
        // 按位依次取出下一个步骤
        if (pendingMode and TYPE_UNLOCK != 0) {
            currentStep = TYPE_UNLOCK
        } else if (pendingMode and TYPE_SET != 0) {
            currentStep = TYPE_SET
        } else if (pendingMode and TYPE_CHANGE_OLD != 0) {
            currentStep = TYPE_CHANGE_OLD
        } else if (pendingMode and TYPE_CHANGE_NEW != 0) {
            currentStep = TYPE_CHANGE_NEW
        } else if (pendingMode and TYPE_CONFIRM != 0) {
            currentStep = TYPE_CONFIRM
        }
        // Example for CHANGE (52 = 16|32|4): the first call picks TYPE_CHANGE_OLD and leaves 36,
        // the next picks TYPE_CHANGE_NEW and leaves 4, the last picks TYPE_CONFIRM and leaves 0.
        pendingMode = pendingMode and currentStep.inv()
        showHint(currentStep, null)
    }

    fun showHint(step: Int, title: String?) {
        val stringId = when (step) {
            TYPE_UNLOCK -> R.string.unlock_pattern
            TYPE_SET, TYPE_CHANGE_NEW -> R.string.confirm_pattern
            TYPE_CONFIRM -> {
                //每次显示都先发送取消
                //300ms 后再次执行
                binding?.patternView?.let { patternView ->
                    val runnable = patternView.clearPatternRunnable
                    patternView.removeCallbacks(runnable)
                    patternView.postDelayed(runnable, 300L)
                }
                EventAgent.logEventWithParams(this, "view_pin_set_02", null)
                R.string.enter_pattern
            }
            TYPE_ERROR -> R.string.pattern_error
            TYPE_CHANGE_OLD -> R.string.unlock_pattern
            else -> 0
        }
        // A non-empty title overrides the step's default text, as the too-short error in
        // onPatternDetected does.
        binding?.hintText?.text = if (TextUtils.isEmpty(title)) getString(stringId) else title
    }

    fun updateForgotVisibility() {
        when (actionMode) {
            VERIFY -> binding?.forgotButton?.visibility = View.VISIBLE
            CHANGE -> binding?.forgotButton?.visibility = View.INVISIBLE
            else -> binding?.forgotButton?.visibility = View.INVISIBLE
        }
    }

    override fun onPatternDetected() {
        val patternView = binding?.patternView ?: return
        val password = patternView.patternString
        var hashObj: String? = null
        if (!TextUtils.isEmpty(password)) {
            val rawString = "$password#@%*-twdown+-1"
            try {
                val digest =
                    MessageDigest.getInstance("MD5").digest(rawString.toByteArray(Charsets.UTF_8))
                val sb = StringBuilder()
                for (b in digest) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); values
                    // below 16 such as 10 give "a" and are padded to "0a".
                    val hex = Integer.toHexString(b.toInt() and 0xFF)
                    sb.append(if (hex.length < 2) "0" + hex else hex)
                }
                hashObj = sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                EventAgent.recordError(e, null)
                e.printStackTrace()
                hashObj = ""
            }
        }
        // Stays null when the pattern string is empty, so such a drawing cannot equal a stored
        // string hash.
        var hash: String? = hashObj
        when (currentStep) {
            TYPE_SET, TYPE_CHANGE_NEW -> {
                // Drawings of fewer than four cells are rejected without leaving the current step.
                if (patternView.pattern.size < 4) {
                    showHint(
                        TYPE_ERROR,
                        getString(R.string.error_too_less)
                    )
                    return
                }
                savedPatternHash = hash
                // Advances to the next pending bit, normally TYPE_CONFIRM.
                resetPattern()
                return
            }
            TYPE_UNLOCK, TYPE_CONFIRM, TYPE_CHANGE_OLD -> {
            }
            else -> return
        }
        val sharedPreferences = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        // TYPE_CONFIRM checks against the hash kept from the previous drawing; TYPE_UNLOCK and
        // TYPE_CHANGE_OLD check against the saved preference.
        if (if (currentStep == TYPE_CONFIRM) hash == savedPatternHash else hash == sharedPreferences.getString(
                "key_privacy_hash_code_new",
                ""
            )
        ) {
            // Runs on every match, so the confirmed hash becomes the stored password and an unlock
            // or old-password check writes the same hash back.
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putString("key_privacy_hash_code_new", hash).apply()
            binding?.errorView?.visibility = View.INVISIBLE
            patternView.setDisplayMode(PatternView.DisplayMode.Correct)
            when (currentStep) {
                TYPE_UNLOCK, TYPE_CONFIRM -> {
                    startActivity(Intent(this, PrivateDownloadsActivity::class.java))
                    finish()
                }
                TYPE_CHANGE_OLD ->
                    resetPattern()
            }
        } else {
            binding?.errorView?.visibility = View.VISIBLE
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong)
            binding?.errorView?.startAnimation(shakeAnimation)
            // Hides the error view again after 350 ms.
            patternView.postDelayed({ binding?.errorView?.visibility = View.INVISIBLE }, 350)
        }
    }

    fun updateTitle() {
        if (actionMode == SETTING) {
            setTitle(R.string.set_private_pin)
        } else if (actionMode == VERIFY) {
            setTitle(R.string.private_folder_pin)
        } else if (actionMode == CHANGE) {
            setTitle(R.string.modify_pin)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        private const val ACTION_KEY = "action_mode"

        // 界面模式，由下面的步骤按位组合
        private const val SETTING = 6
        /**
         * Has the TYPE_UNLOCK bit set, so resetPattern starts a VERIFY session at the unlock step;
         * its other bit matches none of the step constants.
         */
        private const val VERIFY = 536870913
        private const val CHANGE = 52

        // 单个步骤
        private const val TYPE_UNLOCK = 1
        private const val TYPE_SET = 2
        private const val TYPE_CONFIRM = 4
        private const val TYPE_ERROR = 8
        private const val TYPE_CHANGE_OLD = 16
        private const val TYPE_CHANGE_NEW = 32
    }

    override fun finish() {
        super.finish()
        // Applies a fade for every finish, including after a successful unlock.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}

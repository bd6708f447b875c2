/*
 * An activity for choosing completed tasks to move into private storage. The selection adapter
 * reports changes back through onSelectionChanged, which writes the selected count into the
 * CompletedTasksViewModel bound to the layout. The import button takes the selected tasks and asks
 * for confirmation in a MessageDialog; confirming finishes the activity. onDestroy dismisses any
 * dialog that is still showing and drops the reference.
 */
package free.video.downloader.converter.music.ui.importprivate

import app.sites.ui.TaskSelectAdapter
import app.tasks2.TaskSupplierLambda
import app.util3.EventAgent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.databinding.MediaListBaseBinding
import dialog.AwaitUntilValidState
import dialog.DialogCallback
import dialog.MessageDialog
import app.tasks2.CompletedTasksViewModel
import selection.SelectionListener
import free.video.downloader.converter.music.R

class ImportPrivateActivity : BaseActivity(), View.OnClickListener, SelectionListener {

    private var binding: MediaListBaseBinding? = null
    /**
     * The adapter is built on first access by invoking TaskSupplierLambda and casting the result
     * to TaskSelectAdapter.
     */
    private val taskAdapter = lazy {
        TaskSupplierLambda(this, 0)() as TaskSelectAdapter
    }

    private var dialog: MessageDialog? = null

    /**
     * Each selection change pushes the current count into item.state, so views bound to that state
     * update.
     */
    override fun onSelectionChanged() {
        binding?.item?.state?.set(taskAdapter.value.countSelected())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView<MediaListBaseBinding>(this, R.layout.activity_import_private)
        binding?.handlers = this
        binding?.item =
            ViewModelProvider(this)[CompletedTasksViewModel::class.java]
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // Without an item animator, rows redraw on selection toggles without change animations.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.adapter = taskAdapter.value
        binding?.closeButton?.setOnClickListener(this)
        binding?.titleText?.setOnClickListener(this)
        binding?.searchButton?.setOnClickListener(this)
    }

    override fun getStatusBarColor(): Int? {
        return ContextCompat.getColor(this, R.color.color_background)
    }

    /**
     * Only three ids are handled: iv finishes, import_select_all toggles the selection, and
     * import_button starts the move. Any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv -> {
                finish()
            }
            R.id.import_select_all -> {
                taskAdapter.value.toggleSelectAll()
            }
            R.id.import_button -> {
                // The selected tasks are copied when the button is tapped. Later selection changes
                // do not alter what the dialog moves.
                val tasks = taskAdapter.value.items.filter { it.isSelected }
                val callback = object : DialogCallback {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {
                    }
                }
                dialog = MessageDialog(this).apply {
                    bodyText = getString(R.string.private_move_tips)
                    leftText = getString(R.string.cancel)
                    leftClickListener = null
                    rightText = getString(R.string.private_move)
                    // The tasks and the callback are handed to AwaitUntilValidState. onConfirm
                    // finishes the activity, and onCancel leaves the screen as it is.
                    rightClickListener = AwaitUntilValidState(tasks, callback)
                    showSafely()
                }

                // view is non-null here because its id matched a branch.
                EventAgent.logEvent(
                    view!!.context,
                    "action_private_batch_import",
                    null
                )
            }
        }
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed. The reference is
        // then cleared so the dialog is not held.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        dialog = null
        super.onDestroy()
    }

}

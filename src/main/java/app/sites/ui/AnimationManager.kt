/*
 * Runs RecyclerView item animations in three tiers of lists. The animate* callbacks stop whatever
 * the holder was doing, set up its starting offset or alpha and queue it. runPendingAnimations
 * turns each queue into a batch that starts at once or is posted to a view with a delay. Each
 * *Impl method then starts a ViewPropertyAnimator and records the holder as running. endAnimation
 * and endAnimations take a holder out of any tier and leave its view in its final state. isRunning
 * checks all eleven lists, so the end of all animations is reported only when every tier is empty.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator of the result lists: removed rows fade out, moved rows slide to their new place,
 * added rows fade in, and a changed row cross-fades from its old holder to its new one. Removals
 * run first, then moves and changes together, then additions.
 *
 * The pending lists hold the holders whose animation is running; each animation's listener takes
 * its holder out when it ends and then calls [finishIfDone].
 */
class AnimationManager : SimpleItemAnimator() {

    /**
     * One changed row: the holder leaving and the one taking its place, and the move between the
     * two positions.
     */
    class ChangeInfo(
        var oldHolder: RecyclerView.ViewHolder?,
        var newHolder: RecyclerView.ViewHolder?,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int,
    )

    /**
     * fromX and fromY already include any translation the row still had, so a move always runs
     * from where the row is drawn to its laid-out place.
     */
    private class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int,
    )

    // Queued by the animate* calls until runPendingAnimations.
    private val queuedRemovals = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Holders stay in these lists from their animate* call until runPendingAnimations, or until
     * endAnimation or endAnimations ends them early.
     */
    private val queuedAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val queuedMoves = ArrayList<MoveInfo>()
    private val queuedChanges = ArrayList<ChangeInfo>()

    // Batches posted to start after the removals.
    private val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    /**
     * Each batch is a copy of a queue. Its runnable removes it from the list once it has started
     * its items, so while the batch waits for its delay it still counts for isRunning.
     */
    private val movesList = ArrayList<ArrayList<MoveInfo>>()
    val changesList = ArrayList<ArrayList<ChangeInfo>>()

    // Running animations.
    val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    /**
     * A holder is added here when its ViewPropertyAnimator starts and is removed by that
     * animation's end listener.
     */
    val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    val pendingMoves = ArrayList<RecyclerView.ViewHolder>()
    val changeAnimations = ArrayList<RecyclerView.ViewHolder?>()

    /** The running change animations, under the name the change listeners use. */
    val pendingChanges: ArrayList<RecyclerView.ViewHolder?>
        get() = changeAnimations

    /**
     * Returning true tells RecyclerView that work is queued and runPendingAnimations must run.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        queuedRemovals.add(holder)
        return true
    }

    /**
     * The row starts fully transparent, so it stays invisible while its batch waits for earlier
     * stages.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        holder.itemView.alpha = 0f
        queuedAdditions.add(holder)
        return true
    }

    /**
     * Returns false, after reporting the move as finished, when the row is already in place, so no
     * runPendingAnimations call is needed for it.
     */
    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val view = holder.itemView
        // A row still sliding starts from where it is now.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        // The translation is read before the reset because endAnimation zeroes the translation of
        // a row whose move is still queued.
        resetAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // Example: fromX 0 with translationX 30 gives startX 30. With toX 100, deltaX is 70, so
        // the row is shifted back by 70 and later slides to 0.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The row is laid out at its new place already; it is shifted back and slides from there.
        if (deltaX != 0) view.translationX = -deltaX.toFloat()
        if (deltaY != 0) view.translationY = -deltaY.toFloat()
        queuedMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    /**
     * A holder changing into itself is handled as a plain move.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        val oldView = oldHolder.itemView
        val prevTranslationX = oldView.translationX
        val prevTranslationY = oldView.translationY
        val prevAlpha = oldView.alpha
        // The reset can run resetView through endChanges, so the old row's translation and alpha
        // are saved first and put back right after.
        resetAnimation(oldHolder)
        // Example: fromX 0, toX 100 and an old translation of 20 give deltaX 80, so the new row
        // starts 80 to the left of its place.
        val deltaX = (toX - fromX - prevTranslationX).toInt()
        val deltaY = (toY - fromY - prevTranslationY).toInt()
        oldView.translationX = prevTranslationX
        oldView.translationY = prevTranslationY
        oldView.alpha = prevAlpha
        if (newHolder != null) {
            resetAnimation(newHolder)
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        // The raw positions are stored, not the corrected delta. animateChangeImpl slides the old
        // row by toX minus fromX.
        queuedChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun runPendingAnimations() {
        val hasRemovals = queuedRemovals.isNotEmpty()
        val hasMoves = queuedMoves.isNotEmpty()
        val hasChanges = queuedChanges.isNotEmpty()
        val hasAdditions = queuedAdditions.isNotEmpty()
        // Nothing queued: nothing is started and no finish is reported.
        if (!hasRemovals && !hasMoves && !hasChanges && !hasAdditions) return

        // Removals start at once. The later stages are delayed by removeDuration so they begin
        // after the removals.
        queuedRemovals.forEach { animateRemoveImpl(it) }
        queuedRemovals.clear()

        if (hasMoves) {
            // The batch is copied so that animate* calls made before it runs do not change it.
            // Entering it in movesList keeps isRunning true during the delay.
            val moves = ArrayList(queuedMoves)
            movesList.add(moves)
            queuedMoves.clear()
            val mover = Runnable {
                moves.forEach { animateMoveImpl(it) }
                moves.clear()
                movesList.remove(moves)
            }
            if (hasRemovals) {
                // The runnable is posted on the first moved row's view. Any view of the list would
                // serve to reach the animation frame timing.
                moves[0].holder.itemView.postOnAnimationDelayed(mover, removeDuration)
            } else {
                mover.run()
            }
        }

        if (hasChanges) {
            val changes = ArrayList(queuedChanges)
            changesList.add(changes)
            queuedChanges.clear()
            val changer = Runnable {
                changes.forEach { animateChangeImpl(it) }
                changes.clear()
                changesList.remove(changes)
            }
            if (hasRemovals) {
                // The old row is preferred as the view to post on, with the new row used when
                // there is no old one.
                val holder = changes[0].oldHolder ?: changes[0].newHolder
                holder!!.itemView.postOnAnimationDelayed(changer, removeDuration)
            } else {
                changer.run()
            }
        }

        if (hasAdditions) {
            val additions = ArrayList(queuedAdditions)
            additionsList.add(additions)
            queuedAdditions.clear()
            val adder = Runnable {
                additions.forEach { animateAddImpl(it) }
                additions.clear()
                additionsList.remove(additions)
            }
            if (hasRemovals || hasMoves || hasChanges) {
                // Example: with durations of 120 for removals, 250 for moves and 250 for changes,
                // the delay is 120 plus the larger of 250 and 250, so 370. Additions start only
                // once every earlier stage is over.
                val removeTime = if (hasRemovals) removeDuration else 0L
                val moveTime = if (hasMoves) moveDuration else 0L
                val changeTime = if (hasChanges) changeDuration else 0L
                val delay = removeTime + maxOf(moveTime, changeTime)
                additions[0].itemView.postOnAnimationDelayed(adder, delay)
            } else {
                adder.run()
            }
        }
    }

    /**
     * The removed row fades to transparent. Its alpha is set back to 1 at the end so the recycled
     * holder shows normally when reused.
     */
    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        pendingRemovals.add(holder)
        animation.setDuration(removeDuration).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                view.alpha = 1f
            }

            override fun onAnimationEnd(animator: Animator) {
                // The listener is cleared before anything else, because the view's
                // ViewPropertyAnimator is shared and a later animation on it would otherwise call
                // this listener again.
                animation.setListener(null)
                view.alpha = 1f
                dispatchFinished(holder)
                pendingRemovals.remove(holder)
                finishIfDone()
            }
        }).start()
    }

    /**
     * Moves the row back to zero translation, only on the axes that moved.
     */
    private fun animateMoveImpl(move: MoveInfo) {
        val holder = move.holder
        val view = holder.itemView
        val deltaX = move.toX - move.fromX
        val deltaY = move.toY - move.fromY
        if (deltaX != 0) view.animate().translationX(0f)
        if (deltaY != 0) view.animate().translationY(0f)
        // view.animate() returns the same animator each time, so this duration and listener apply
        // to the translations set just above.
        val animation = view.animate()
        pendingMoves.add(holder)
        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            // Only an axis that moved is put back.
            override fun onAnimationCancel(animator: Animator) {
                // A cancel is followed by onAnimationEnd, so the holder is still reported and
                // removed after this reset.
                if (deltaX != 0) view.translationX = 0f
                if (deltaY != 0) view.translationY = 0f
            }

            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                dispatchFinished(holder)
                pendingMoves.remove(holder)
                finishIfDone()
            }
        }).start()
    }

    /**
     * The two sides run as separate animations. Each side's holder is tracked on its own and
     * finishes through its own listener.
     */
    private fun animateChangeImpl(change: ChangeInfo) {
        val oldView = change.oldHolder?.itemView
        val newView = change.newHolder?.itemView
        if (oldView != null) {
            // The old row slides along the move while it fades out.
            val oldAnimation = oldView.animate().setDuration(changeDuration)
            // Adding to changeAnimations is the same as adding to pendingChanges, which the end
            // listener removes from.
            changeAnimations.add(change.oldHolder)
            oldAnimation.translationX((change.toX - change.fromX).toFloat())
            oldAnimation.translationY((change.toY - change.fromY).toFloat())
            oldAnimation.alpha(0f)
                .setListener(changeEndListener(change.oldHolder, oldAnimation, oldView)).start()
        }
        if (newView != null) {
            val newAnimation = newView.animate()
            changeAnimations.add(change.newHolder)
            // The new row starts at the offset and alpha 0 set in animateChange, and animates back
            // to its place at full opacity.
            newAnimation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                .setListener(changeEndListener(change.newHolder, newAnimation, newView)).start()
        }
    }

    /**
     * No cancel handler is set. A cancel still reaches onAnimationEnd, which sets alpha to 1 and
     * reports the holder.
     */
    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        pendingAdditions.add(holder)
        animation.alpha(1f).setDuration(addDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                view.alpha = 1f
                dispatchFinished(holder)
                pendingAdditions.remove(holder)
                finishIfDone()
            }
        }).start()
    }

    /**
     * End of one side of a change: the row is left plain and its holder leaves the running
     * changes.
     */
    private fun changeEndListener(
        holder: RecyclerView.ViewHolder?,
        animation: ViewPropertyAnimator,
        view: View
    ) = object : AnimatorListenerAdapter() {
        // This handler also runs after a cancel, which endAnimations relies on to clear
        // changeAnimations.
        override fun onAnimationEnd(animator: Animator) {
            animation.setListener(null)
            resetView(view)
            dispatchFinished(holder)
            pendingChanges.remove(holder)
            finishIfDone()
        }
    }

    /**
     * Reports one holder's animation as over; a missing holder (a change without one side) is
     * skipped.
     */
    fun dispatchFinished(holder: RecyclerView.ViewHolder?) {
        // This is the single place where each side of a change, and every other running animation,
        // is reported as finished.
        if (holder != null) dispatchAnimationFinished(holder)
    }

    /**
     * Reports the end of all animations once nothing is queued, posted or running.
     */
    fun finishIfDone() {
        // Called after each holder ends. The overall finish is reported only when all eleven lists
        // are empty.
        if (!isRunning()) dispatchAnimationsFinished()
    }

    /**
     * Stops any animation the row is running and takes its holder out of every queue and batch
     * before it is set up again.
     */
    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().cancel()
        endAnimation(holder)
    }

    /**
     * Leaves a row fully visible and unshifted, which is the end state of both sides of a change.
     */
    private fun resetView(view: View) {
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    /**
     * Ends the changes of [changes] that involve [holder], putting its row in its final state;
     * a change with neither holder left is dropped.
     */
    private fun endChanges(changes: MutableList<ChangeInfo>, holder: RecyclerView.ViewHolder) {
        // A holder can appear in several changes. Each matching change loses that side, and the
        // change itself is dropped once both sides are gone.
        val iterator = changes.iterator()
        while (iterator.hasNext()) {
            val change = iterator.next()
            val isOld = change.oldHolder === holder
            if (isOld) change.oldHolder = null
            else if (change.newHolder === holder) change.newHolder = null
            else continue
            resetView(holder.itemView)
            // isOld tells RecyclerView whether the finished holder was the outgoing or the
            // incoming side.
            dispatchChangeFinished(holder, isOld)
            if (change.oldHolder == null && change.newHolder == null) iterator.remove()
        }
    }

    /**
     * Ends one holder in every tier: running animations through cancel, queued work directly, then
     * every posted batch.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling a running animation lets its listener finish the holder.
        view.animate().cancel()
        val move = queuedMoves.firstOrNull { it.holder === item }
        if (move != null) {
            view.translationX = 0f
            view.translationY = 0f
            dispatchMoveFinished(item)
            queuedMoves.remove(move)
        }
        endChanges(queuedChanges, item)
        if (queuedRemovals.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (queuedAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        // The batch lists are walked from the end, so removeAt does not shift the batches that are
        // still to be visited.
        for (i in changesList.indices.reversed()) {
            val changes = changesList[i]
            endChanges(changes, item)
            // An emptied batch is dropped so isRunning can turn false. Its posted runnable still
            // runs later, finds an empty list and removes nothing.
            if (changes.isEmpty()) changesList.removeAt(i)
        }
        for (i in movesList.indices.reversed()) {
            val moves = movesList[i]
            // A batch without this holder is skipped. The others get the same reset as a queued
            // move.
            val posted = moves.firstOrNull { it.holder === item } ?: continue
            view.translationX = 0f
            view.translationY = 0f
            dispatchMoveFinished(item)
            moves.remove(posted)
            if (moves.isEmpty()) movesList.removeAt(i)
        }
        for (i in additionsList.indices.reversed()) {
            val additions = additionsList[i]
            if (additions.remove(item)) {
                view.alpha = 1f
                dispatchAddFinished(item)
                if (additions.isEmpty()) additionsList.removeAt(i)
            }
        }
        // Ending the last holder here can complete the whole run.
        finishIfDone()
    }

    /**
     * Posted batches count as running, so the delay between stages is not taken for the end of the
     * work.
     */
    override fun isRunning(): Boolean =
        queuedAdditions.isNotEmpty() || queuedChanges.isNotEmpty() || queuedMoves.isNotEmpty() ||
            queuedRemovals.isNotEmpty() || pendingMoves.isNotEmpty() || pendingRemovals.isNotEmpty() ||
            pendingAdditions.isNotEmpty() || changeAnimations.isNotEmpty() || movesList.isNotEmpty() ||
            additionsList.isNotEmpty() || changesList.isNotEmpty()

    /**
     * Puts every queued, posted and running item into its final state and then reports that all
     * animations are over.
     */
    override fun endAnimations() {
        // Queued work is put straight into its final state.
        for (move in queuedMoves.reversed()) {
            move.holder.itemView.translationX = 0f
            move.holder.itemView.translationY = 0f
            dispatchMoveFinished(move.holder)
        }
        queuedMoves.clear()
        for (holder in queuedRemovals.reversed()) dispatchRemoveFinished(holder)
        queuedRemovals.clear()
        for (holder in queuedAdditions.reversed()) {
            holder.itemView.alpha = 1f
            dispatchAddFinished(holder)
        }
        queuedAdditions.clear()
        for (change in queuedChanges.reversed()) {
            // Each side is ended on a one-item list, so endChanges touches only this change.
            change.oldHolder?.let { endChanges(mutableListOf(change), it) }
            change.newHolder?.let { endChanges(mutableListOf(change), it) }
        }
        queuedChanges.clear()
        // When nothing was posted or running, the method stops here.
        if (!isRunning()) return

        for (moves in movesList.reversed()) {
            for (move in moves.reversed()) {
                move.holder.itemView.translationX = 0f
                move.holder.itemView.translationY = 0f
                dispatchMoveFinished(move.holder)
            }
        }
        movesList.clear()
        for (additions in additionsList.reversed()) {
            for (holder in additions.reversed()) {
                holder.itemView.alpha = 1f
                dispatchAddFinished(holder)
            }
        }
        additionsList.clear()
        for (changes in changesList.reversed()) {
            for (change in changes.reversed()) {
                change.oldHolder?.let { endChanges(mutableListOf(change), it) }
                change.newHolder?.let { endChanges(mutableListOf(change), it) }
            }
        }
        changesList.clear()

        // Cancelling the running animations makes their listeners finish them.
        cancelAll(pendingRemovals)
        cancelAll(pendingMoves)
        cancelAll(pendingAdditions)
        cancelAll(changeAnimations)
        // Reported here directly, after the cancel listeners have already tried the same through
        // finishIfDone.
        dispatchAnimationsFinished()
    }

    private fun cancelAll(holders: List<RecyclerView.ViewHolder?>) {
        // Changes can hold null sides, so null holders are skipped.
        for (holder in holders.reversed()) holder?.itemView?.animate()?.cancel()
    }
}

/*
 * Walks the app's start as a chain of activities. Each intent is built with Robolectric, idled,
 * dumped as a view tree and saved as a numbered PNG, and the intent that screen started becomes
 * the next step, for at most ten steps. Clicks from launch.clicks are spent only on a screen that
 * started nothing by itself, one at a time until something starts. Screens that stay open are kept
 * as callers, so a finishing one hands its result back to the latest of them.
 */
package free.video.downloader.converter.music

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start, as the host does it: creates the app from the manifest, starts the MAIN/LAUNCHER activity
 * (with `-Dlaunch.intent=VIEW:<url>` or `SEND:<text>` as its intent), follows each activity the app starts,
 * prints each screen's view tree and writes it as a PNG to target/screens/. `-Dlaunch.clicks=id1,id2`
 * clicks those views, in turn, on a screen that starts nothing by itself.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("launch: application ${app.javaClass.name} created")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        // A launch.intent of VIEW:<url> or SEND:<text> replaces the launcher intent but keeps its
        // component, so the same first activity receives the link. Any action other than SEND
        // becomes VIEW.
        System.getProperty("launch.intent")?.takeIf { it.isNotBlank() }?.let { spec ->
            val (action, value) = spec.split(":", limit = 2)
            intent = Intent(if (action == "SEND") Intent.ACTION_SEND else Intent.ACTION_VIEW).setComponent(launcher.component)
            if (action == "SEND") intent!!.setType("text/plain").putExtra(Intent.EXTRA_TEXT, value) else intent!!.data = Uri.parse(value)
        }
        // An unset property gives "", which splits into one blank entry that the filter drops,
        // leaving no clicks.
        val clicks = System.getProperty("launch.clicks", "").split(',').filter { it.isNotBlank() }.toMutableList()
        val dir = File("target/screens").apply { mkdirs() }
        var step = 0
        val callers = ArrayList<Activity>()
        // The step count caps the walk at ten screens, so a chain that keeps starting activities
        // still ends.
        while (intent != null && step < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            println("launch: starting ${type.simpleName} with $intent ${intent!!.extras ?: ""}")
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            step++
            show(activity, File(dir, "%02d-%s.png".format(step, type.simpleName)))
            var next = shadowOf(app).nextStartedActivity
            // Clicks are used only while this screen has started nothing and is still open. Each
            // click takes the next id name off the front of the list, so later screens get the
            // rest.
            while (next == null && clicks.isNotEmpty() && !activity.isFinishing) {
                val name = clicks.removeAt(0)
                // Each name must be an id resource in the app's package whose view is on this
                // screen.
                val view = activity.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))
                println("launch: click $name on ${type.simpleName}")
                view.performClick()
                idle()
                next = shadowOf(app).nextStartedActivity
            }
            if (activity.isFinishing) {
                println("launch: ${type.simpleName} finished with result ${shadowOf(activity).resultCode}")
                // Hands the result to the activity that started this one for a result, as the system would.
                callers.removeLastOrNull()?.let { caller ->
                    shadowOf(caller).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                    idle()
                    // The caller may start another activity while taking the result. That start is
                    // followed only if the finished screen started none itself.
                    if (next == null) next = shadowOf(app).nextStartedActivity
                    if (next == null && caller.isFinishing) println("launch: ${caller.javaClass.simpleName} finished")
                }
            } else {
                // A screen left open becomes the caller for whatever it started, so the latest
                // open screen receives the next result.
                callers.add(activity)
            }
            // A null next ends the walk: neither the screen nor any click started anything.
            intent = next
        }
    }

    /**
     * idleFor advances the main looper's clock by 20 seconds, running delayed tasks that fall due
     * in that window as well as those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    private fun show(activity: Activity, png: File) {
        val root = activity.window.decorView
        println("launch: screen ${activity.javaClass.simpleName}")
        dump(root, "  ")
        // Before layout the decor view has zero size, and Bitmap.createBitmap rejects a zero width
        // or height, so such a screen is only printed.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The quality of 100 is ignored for PNG, which is lossless.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("launch: wrote $png")
        }
    }

    private fun dump(view: View, indent: String) {
        // Ids of 0 or below include View.NO_ID. A generated id has no resource entry, so
        // getResourceEntryName throws and the row prints no #id.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val hidden = if (view.visibility == View.VISIBLE) "" else " (hidden)"
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$hidden")
        // Children are printed depth first, each level indented two more spaces than its parent.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}

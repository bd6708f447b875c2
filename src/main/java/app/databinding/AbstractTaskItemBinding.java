package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.downloader.db.task.NovaTask;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

/**
 * Base of the selectable task row: check box, thumbnail, drag handle, date, duration, name, size
 * and the "new" mark. The row's root is its background, tinted when the row is selected.
 */
public abstract class AbstractTaskItemBinding extends ViewDataBinding {
    @NonNull
    public final CustomCheckBox checkBox;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView handle;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final View textView5;
    @NonNull
    public final View rowBackground;

    /** The task shown by the row; set through {@link #setTask}. */
    @Nullable
    public NovaTask task;

    public AbstractTaskItemBinding(@Nullable DataBindingComponent component, View root, CustomCheckBox checkBox,
            ImageView imageView, ImageView handle, TextView textView, TextView textView2, TextView textView3,
            TextView textView4, View textView5) {
        super(component, root, 0);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.handle = handle;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.rowBackground = root;
    }

    public abstract void setTask(@Nullable NovaTask task);
}

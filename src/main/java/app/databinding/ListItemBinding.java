/*
 * Typed view holder for a list row that shows a ParseInfo with a thumbnail, a title, detail and
 * duration texts, an action icon and a nested RecyclerView. The constructor stores the views and
 * registers no observed fields. setItem is left to a concrete subclass, and the item field is
 * never set here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.parse.ParseInfo;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageThumb;
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final ConstraintLayout layoutRoot;
    /**
     * Nested list inside the row; no adapter or layout manager is set in this class.
     */
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final AppCompatImageView imageAction;
    @NonNull
    public final AppCompatTextView textDetail;
    @NonNull
    public final AppCompatTextView textDuration;
    /**
     * Starts null; changes inside the ParseInfo are not observed, because the constructor
     * registers 0 local fields.
     */
    public ParseInfo item;

    public abstract void setItem(@Nullable final ParseInfo item);

    public ListItemBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView imageThumb, final AppCompatTextView textTitle, final ConstraintLayout layoutRoot, final RecyclerView recyclerList, final AppCompatImageView imageAction, final AppCompatTextView textDetail, final AppCompatTextView textDuration) {
        super(dataBindingComponent, view, 0);
        this.imageThumb = imageThumb;
        this.textTitle = textTitle;
        this.layoutRoot = layoutRoot;
        this.recyclerList = recyclerList;
        this.imageAction = imageAction;
        this.textDetail = textDetail;
        this.textDuration = textDuration;
    }
}

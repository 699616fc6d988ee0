/*
 * Builds, in the constructor, two parallel lists of row labels and runnables, chosen by the item's
 * type and by whether the popup is on the home screen. Each row is a fixed-height TextView, and a
 * click runs the runnable at the same index. The rows for the type come first, then move and exit
 * edit on the home screen, and cancel is always last. getContentHeight gives the total height so
 * the caller can size the popup to all rows.
 */
package app.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemAction;
import utils.AppUtils;

/**
 * The item popup's rows for the item's type; on the home screen also move and exit-edit.
 */
public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * labels and actions always have the same length and order, because add() is the only place
     * that appends to them and it appends to both.
     */
    private final List<Integer> labels = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();
    /**
     * 44 dp in pixels, used as every row's height; a third of it is the row's side padding.
     */
    private final int rowHeight;

    public PopupAdapter(Activity a, Item item, PopupActions action, boolean isHome) {
        rowHeight = AppUtils.dpToPx(a, 44);
        switch (item.getType()) {
            case APP:
                add(R.string.open, action::openOrRename);
                add(R.string.app_info, action::appInfo);
                add(R.string.share, action::share);
                add(R.string.uninstall, action::uninstall);
                // On the home screen an app gets remove from home. In the drawer, only an app
                // whose action is Delete gets make visible; Visible and Gone apps get neither.
                if (isHome) {
                    add(R.string.remove_from_home, action::removeFromHome);
                } else if (item.getAction() == ItemAction.Delete) {
                    add(R.string.make_visible, action::makeVisible);
                }
                // Every APP item gets the hide row.
                add(R.string.confirm_hide, action::hide);
                break;
            case SHORTCUT:
                add(R.string.open, action::openOrRename);
                add(R.string.app_info, action::appInfo);
                add(R.string.share, action::share);
                // A shortcut's remove row runs the uninstall action.
                add(R.string.remove, action::uninstall);
                break;
            case GROUP:
                add(R.string.rename, action::openOrRename);
                add(R.string.remove_from_home, action::removeFromHome);
                break;
            case WIDGET:
                add(R.string.rename, action::openOrRename);
                add(R.string.remove, action::uninstall);
                break;
            case ACTION:
                add(R.string.show_page, action::showPage);
                add(R.string.remove, action::uninstall);
                break;
        }
        // Example: an APP on the home screen gets open, app info, share, uninstall, remove from
        // home, hide, move, exit edit and cancel, which is 9 rows.
        if (isHome) {
            add(R.string.move, action::move);
            add(R.string.exit_edit, action::exitEdit);
        }
        // Cancel is added for every item, including a type the switch does not match, so the list
        // is never empty.
        add(R.string.btnCancel, action::cancel);
    }

    private void add(int label, Runnable action) {
        labels.add(label);
        actions.add(action);
    }

    public int getContentHeight() {
        // Example: if rowHeight is 88 px, 9 rows give 792 px.
        return rowHeight * getItemCount();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Integer division: a row height of 88 px gives 29 px of padding on each side.
        row.setPadding(rowHeight / 3, 0, rowHeight / 3, 0);
        row.setTextColor(0xFF212121);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(labels.get(position));
        // The position is read when the row is clicked, not when it is bound, so the action
        // matches the holder's current place in the list.
        holder.itemView.setOnClickListener(v -> actions.get(holder.getAdapterPosition()).run());
    }
}

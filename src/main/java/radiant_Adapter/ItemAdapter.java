package radiant_Adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * What the app's list and grid adapters share: the items they show, in list order.
 */
abstract class ItemAdapter<T> extends BaseAdapter {

    final Context context;
    final ArrayList<T> items;

    ItemAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

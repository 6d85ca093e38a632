// Stand-in for an unidentified list/bottom-sheet dialog library (obfuscated as g.b.a.l, its
// builder as l.b_2). The library is unknown, so the obfuscated names the app calls are kept. Here
// it is an AlertDialog with a title and a list of items, each with its icon on the left.
package g.b.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The list dialog (only its builder is used).
 */
public class l {

    /**
     * Builder: a(String) title, a(boolean) cancelable, a(String[], int[], listener) items with
     * icons, a(int) an unknown value, a() builds and shows.
     */
    public static class b_2 {

        private final Context context;
        private String title;
        private boolean cancelable = true;
        private String[] items = new String[0];
        private int[] icons = new int[0];
        private DialogInterface.OnClickListener listener;
        /** Meaning unknown (the app passes 200); kept, not used. */
        private int value;

        public b_2(Context context) {
            this.context = context;
        }

        /** Title. */
        public b_2 a(String title) {
            this.title = title;
            return this;
        }

        /** Cancelable. */
        public b_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Items and their icon resources, paired by index; clicking item i calls listener.onClick(dialog, i). */
        public b_2 a(String[] items, int[] icons, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.icons = icons;
            this.listener = listener;
            return this;
        }

        /** Unknown meaning; stored only. */
        public b_2 a(int value) {
            this.value = value;
            return this;
        }

        /** Builds and shows the dialog. */
        public AlertDialog a() {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                    view.setCompoundDrawablePadding(view.getPaddingLeft());
                    return view;
                }
            };
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setCancelable(cancelable)
                    .setAdapter(adapter, listener)
                    .create();
            dialog.show();
            return dialog;
        }
    }
}

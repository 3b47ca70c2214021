// Stand-in for the support library's android.support.v4.app.DialogFragment (Google Maven only).
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A fragment shown as a dialog: its view (if any) becomes the dialog's content.
 */
public class DialogFragment extends Fragment {

    private Dialog dialog;
    private FragmentManager manager;

    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        manager.beginTransaction().remove(this).commit();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    void attach(FragmentActivity host, ViewGroup container) {
        super.attach(host, null);
        dialog = onCreateDialog(null);
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.show();
    }

    @Override
    void detach() {
        dialog.dismiss();
        super.detach();
    }
}

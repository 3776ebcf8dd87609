/*
 * Binds MaintenanceActivity's image and button fields by id, using the window's decor view when no
 * source view is given, and unbind() nulls them. setContentView in onCreate must come before
 * binding so both ids can be found. A missing id or a wrong view type throws from
 * findRequiredViewAsType.
 */
package xyz.dratenix.whatscut;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MaintenanceActivity_ViewBinding implements Unbinder {
    private MaintenanceActivity target;

    @UiThread
    public MaintenanceActivity_ViewBinding(MaintenanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {
        this.target = target;

        target.maintenanceImage = Utils.findRequiredViewAsType(source, R.id.maintenanceImageIV, "field 'maintenanceImage'", ImageView.class);
        target.gotitButton = Utils.findRequiredViewAsType(source, R.id.gotitbutton, "field 'gotitButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintenanceActivity target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maintenanceImage = null;
        target.gotitButton = null;
    }
}

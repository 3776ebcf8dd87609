/*
 * Construction does all the work: for each id the ConstraintLayout Group references, it finds that
 * view under the given root and forwards its clicks, with the clicked view, to the supplied
 * listener.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.view.View;

import androidx.constraintlayout.widget.Group;

public class GroupClick {

    public GroupClick(View view, Group group, View.OnClickListener onClickListener) {

        for(int id : group.getReferencedIds()) {

            // An id with no view under the root throws; catching per id lets the remaining views
            // still get listeners.
            try {
                view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onClickListener.onClick(v);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }
}

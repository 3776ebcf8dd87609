/*
 * An Observable whose no-argument notifyObservers marks itself changed first, so each call reaches
 * the registered observers.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import java.util.Observable;

public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}

/*
 * Hosts one fragment of type F in a container view. onCreate runs the subclass's doCreate first.
 * After a re-creation it picks up the restored fragment; on a first start it asks doCreateFragment
 * for a new one and adds it. getFragment and isReady then expose that fragment.
 */
package activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import host.AppController;

/**
 * An activity that shows one fragment, made by doCreateFragment, in the given container.
 */
public abstract class BaseFragmentActivity<F extends Fragment> extends AppCompatActivity {
    private final int containerId;
    private F fragment;

    public BaseFragmentActivity(AppController appController, int containerId) {
        this.containerId = containerId;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doCreate runs before the fragment is set, so getFragment still gives null inside it.
        doCreate(savedInstanceState);
        // After a re-creation the fragment manager has brought the fragment back already.
        if (savedInstanceState != null) {
            // findFragmentById gives null when nothing sits in containerId, and isReady then stays
            // false.
            fragment = (F) getSupportFragmentManager().findFragmentById(containerId);
            return;
        }
        fragment = doCreateFragment(savedInstanceState);
        // commit only schedules the transaction, so the fragment is set here but not yet attached
        // when onCreate returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected abstract void doCreate(Bundle savedInstanceState);

    protected abstract F doCreateFragment(Bundle savedInstanceState);

    public F getFragment() {
        return fragment;
    }

    public boolean isReady() {
        return fragment != null;
    }
}

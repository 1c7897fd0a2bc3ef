package flipboard.gui.section;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import flipboard.activities.BaseFragment;
import flipboard.app.R;
import flipboard.gui.tabs.SlidingTabLayout;
import flipboard.service.Flap;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Arrays;
import java.util.List;

/**
 * Displays suggested users to follow based on user's friends on various services.
 */
public final class SuggestedUsersFragment extends BaseFragment {
    /**
     * ID of the Flipboard user making the request.
     */
    String userId;

    /**
     * Information about the context that lead to this fragment being displayed
     */
    private String navFrom;

    /**
     * Time of last call to onCreateView, to detect rotate events.
     */
    private long lastViewTime = 0;

    /**
     * Name of the possible recommendation sources.
     */
    List<String> sources;

    /**
     * Cache of fragments that contain lists of users for each source.
     */
    SparseArray<Fragment> fragments;

    /**
     * Generate a new instance of SuggestedUsersFragment.
     *
     * @param userId  Flipboard user ID of the current user.
     * @param navFrom Name of the place that lead to this fragment being displayed.
     */
    public static SuggestedUsersFragment newInstance(String userId, String navFrom) {
        SuggestedUsersFragment fragment = new SuggestedUsersFragment();
        Bundle args = new Bundle();
        // Keys must match those read in onCreate; arguments survive fragment recreation, unlike
        // fields set here.
        args.putString("argument_user_id", userId);
        args.putString("argument_nav_from", navFrom);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        Bundle b = getArguments();
        userId = b.getString("argument_user_id");
        navFrom = b.getString("argument_nav_from");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // The order of sources fixes tab order and the positions the pager adapter indexes. The
        // contacts tab appears only when READ_CONTACTS is granted; the check runs on every view
        // creation, so a later grant adds the tab next time.
        if (FlipboardManager.isChinaBuild) {
            boolean hasReadContactsPermission = getActivity().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hasReadContactsPermission) {
                // The contacts source is stored by enum name, not a service ID; the adapter
                // recognises it by that name.
                sources = Arrays.asList("flipboard", "weibo", Flap.FollowListType.SUGGESTED_FOLLOWERS_FROM_EMAIL.name());
            } else {
                sources = Arrays.asList("flipboard", "weibo");
            }
        } else {
            boolean hasReadContactsPermission = getActivity().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hasReadContactsPermission) {
                sources = Arrays.asList("flipboard", "facebook", "twitter", Flap.FollowListType.SUGGESTED_FOLLOWERS_FROM_EMAIL.name(), "googleplus");
            } else {
                sources = Arrays.asList("flipboard", "facebook", "twitter", "googleplus");
            }
        }

        // Reset with each new sources list so cached tab fragments are not reused at positions
        // whose source may have changed.
        fragments = new SparseArray<>();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.suggested_users, null);
        ViewPager tabPager = root.findViewById(R.id.suggested_users_pager);
        SuggestedUsersPagerAdapter adapter = new SuggestedUsersPagerAdapter(this, getFragmentManager());
        tabPager.setAdapter(adapter);
        ((SlidingTabLayout) root.findViewById(R.id.suggested_users_tab_strip)).setViewPager(0, tabPager, adapter);

        // Zero only before this instance's first view, so show_find_friends is submitted once per
        // instance, not on each view rebuild.
        if (lastViewTime == 0) {
            UsageEvent.create(UsageEvent.EventAction.show_find_friends, UsageEvent.EventCategory.social)
                    .set(UsageEvent.CommonEventData.nav_from, navFrom)
                    .submit();
        }
        lastViewTime = SystemClock.elapsedRealtime();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Else the next view's pager would reuse these tabs from the activity's manager by tag.
        if (isRemoving()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.valueAt(i));
            }
            transaction.commit();
        }
    }
}

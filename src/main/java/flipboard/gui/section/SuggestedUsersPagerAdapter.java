/*
 * Supplies one tab per recommendation source of the owning SuggestedUsersFragment, reading its
 * sources list, userId and fragments cache directly. getItem builds a SuggestedUsersListFragment
 * lazily for each position and stores it in the parent's cache, so later calls reuse it. getCount
 * and getPageIconResId index the same sources list, so positions line up across all three. The
 * parent must fill sources and fragments before the adapter is used.
 */
package flipboard.gui.section;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import flipboard.app.R;
import flipboard.gui.tabs.TabPagerAdapter;
import flipboard.service.Flap;

final class SuggestedUsersPagerAdapter extends TabPagerAdapter {
    final SuggestedUsersFragment parent;

    SuggestedUsersPagerAdapter(SuggestedUsersFragment parent, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.parent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is keyed by position, so reuse is only correct while the sources list keeps
        // its order.
        Fragment fragment = parent.fragments.get(position);
        if (fragment == null) {
            fragment = new SuggestedUsersListFragment();
            Bundle args = new Bundle();
            args.putString("uid", parent.userId);
            String source = parent.sources.get(position);
            // The email source gets no serviceId; any other source becomes the serviceId under the
            // generic list type, e.g. "twitter" gives SUGGESTED_FOLLOWERS with serviceId
            // "twitter".
            if (source.equals(Flap.FollowListType.SUGGESTED_FOLLOWERS_FROM_EMAIL.name())) {
                args.putString("listType", Flap.FollowListType.SUGGESTED_FOLLOWERS_FROM_EMAIL.name());
            } else {
                args.putString("listType", Flap.FollowListType.SUGGESTED_FOLLOWERS.name());
                args.putString("serviceId", source);
            }
            fragment.setArguments(args);
            parent.fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return parent.sources.size();
    }

    @Override
    public int getPageIconResId(int position) {
        String source = parent.sources.get(position);
        if ("flipboard".equals(source)) {
            return R.drawable.find_friends_flipboard;
        } else if ("facebook".equals(source)) {
            return R.drawable.find_friends_fb;
        } else if ("twitter".equals(source)) {
            return R.drawable.find_friends_twitter;
        } else if (Flap.FollowListType.SUGGESTED_FOLLOWERS_FROM_EMAIL.name().equals(source)) {
            return R.drawable.find_friends_contacts;
        } else if ("googleplus".equals(source)) {
            return R.drawable.find_friends_google;
        } else if ("weibo".equals(source)) {
            return R.drawable.find_friends_weibo;
        } else {
            // A source name with no match returns 0 rather than a drawable ID.
            return 0;
        }
    }
}

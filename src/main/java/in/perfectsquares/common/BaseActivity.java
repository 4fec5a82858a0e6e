package in.perfectsquares.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An activity with a navigation drawer. Subclasses call set after setContentView and get each
 * click on the drawer in displayView.
 */
public abstract class BaseActivity extends Activity {
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    /**
     * The classes named in navActivities, in drawer order: row 1 is activities.get(0).
     */
    protected List<Class<?>> activities = new ArrayList<Class<?>>();

    /**
     * Fills the drawer. The header takes position 0, so the rows start at 1. The icons are read
     * before this returns, as the caller recycles them.
     */
    protected void set(String[] navMenuTitles, TypedArray navMenuIcons, String[] navActivities, int headerLayout) {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        mDrawerList.addHeaderView(getLayoutInflater().inflate(headerLayout, mDrawerList, false));

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < navMenuTitles.length; i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("title", navMenuTitles[i]);
            row.put("icon", navMenuIcons.getResourceId(i, -1));
            rows.add(row);
        }
        mDrawerList.setAdapter(new SimpleAdapter(this, rows, R.layout.drawer_list_item,
                new String[] {"icon", "title"}, new int[] {R.id.icon, R.id.title}));

        for (String name : navActivities) {
            try {
                activities.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("No activity " + name, e);
            }
        }

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });
    }

    /**
     * Handles a click on drawer position 'position', 0 being the header.
     */
    public abstract void displayView(int position);
}

// Stand-in for the navigation library (not served by the registry): reads a flat graph from res/xml.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads only the root <navigation> with its start destination, the <fragment> elements directly
 * under it, and the id and destination of each <action>. The navigation library also builds nested
 * <navigation>, <activity> and <include> destinations, arguments, deep links and action options
 * such as popUpTo, but this code skips all of them.
 */
public final class NavInflater {
    /** android:label, android:name, android:id (sorted by attribute id, as obtainAttributes needs). */
    private static final int[] COMMON = {android.R.attr.label, android.R.attr.name, android.R.attr.id};

    private final Context context;

    public NavInflater(Context context) {
        this.context = context;
    }

    /** Parses &lt;navigation&gt; with &lt;fragment&gt; children and their &lt;action&gt; children. */
    public NavGraph inflate(int graphResId) {
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(graphResId);
        try {
            NavGraph graph = null;
            NavDestination current = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if (graph == null) {
                    if (!"navigation".equals(tag)) throw new IllegalArgumentException("Root of a graph must be <navigation>, not <" + tag + ">");
                    graph = new NavGraph();
                    readCommon(res, parser, graph);
                    TypedArray a = res.obtainAttributes(parser, R.styleable.NavGraphNavigator);
                    graph.setStartDestination(a.getResourceId(R.styleable.NavGraphNavigator_startDestination, 0));
                    a.recycle();
                    current = graph;
                } else if ("fragment".equals(tag) && parser.getDepth() == 2) {
                    current = new NavDestination();
                    readCommon(res, parser, current);
                    graph.addDestination(current);
                } else if ("action".equals(tag)) {
                    int id = readCommon(res, parser, null);
                    TypedArray a = res.obtainAttributes(parser, R.styleable.NavAction);
                    current.putAction(id, a.getResourceId(R.styleable.NavAction_destination, 0));
                    a.recycle();
                }
            }
            if (graph == null) throw new IllegalArgumentException("Empty navigation graph");
            return graph;
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e
                    : new RuntimeException("Cannot inflate navigation graph " + res.getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
    }

    /** Reads android:id (returned) and, if dest is given, android:label and android:name into it. */
    private static int readCommon(Resources res, XmlResourceParser parser, NavDestination dest) {
        TypedArray a = res.obtainAttributes(parser, COMMON);
        int id = a.getResourceId(2, 0);
        if (dest != null) {
            dest.setId(id);
            dest.setLabel(a.getText(0));
            dest.className = a.getString(1);
        }
        a.recycle();
        return id;
    }
}

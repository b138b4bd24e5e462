/*
 * A callback contract for dispatching event paths by depth into an accumulating list and reporting
 * keyed results.
 */
package resources;

import java.util.ArrayList;

import results.ResultKey;

public interface EventSink {
    void dispatch(EventPath path, int depth, ArrayList accumulator, EventPath partialPath);

    void onResult(ResultKey key, Object value);
}

/*
 * Maps Priority constants to small integer codes and back: DEFAULT 0, VERY_LOW 1, HIGHEST 2. The
 * static block fills the map first and then builds the reverse table from it, so both hold the
 * same three pairs. A lookup of a Priority absent from the map, or of a code with no entry, throws
 * rather than returning null.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.sF;

import app.transport.Priority;

import java.util.HashMap;

public abstract class PriorityMapping {
  public static final HashMap<Priority, Integer> priorityToValue =
      new HashMap<>();
  public static final SparseArray<Priority> valueToPriority = new SparseArray<>();

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static int toValue(Priority priority) {
    Integer value = priorityToValue.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

  public static Priority fromValue(int value) {
    Priority priority = valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException(sF.f(value, "Unknown Priority for value "));
    }
    return priority;
  }
}

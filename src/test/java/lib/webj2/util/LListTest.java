/*
 * Checks the linked list's cursor iteration, removal by element and by link, insertion by index
 * and after a link, and the lookups. iterate resets the cursor first and fails if it returns more
 * elements than length. A cursor that never ends therefore fails the test instead of hanging it.
 */
package lib.webj2.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LListTest {

    static LList of(Object... elements) {
	LList l = new LList();
	for (Object o : elements)
	    l.add(o);
	return l;
    }

    static List<Object> iterate(LList l) {
	List<Object> seen = new ArrayList<>();
	l.resetMark();
	while (l.hasMoreElements()) {
	    seen.add(l.getNextElement());
	    assertTrue("iteration does not end", seen.size() <= l.length());
	}
	return seen;
    }

    @Test
    public void iterationGivesExactlyTheElements() {
	assertEquals(Arrays.asList("a", "b", "c"), iterate(of("a", "b", "c")));
	assertEquals(Arrays.asList("a"), iterate(of("a")));
	assertEquals(Arrays.asList(), iterate(new LList()));

	// A new list's cursor already starts at the first element, without resetMark.
	LList fresh = of("a", "b");
	assertEquals("a", fresh.getNextElement());
	assertEquals("b", fresh.getNextElement());
    }

    @Test
    public void removeFirstMiddleAndLastThenAdd() {
	LList l = of("a", "b", "c", "d", "e");
	l.remove("a");
	l.remove("c");
	// Removing by the link works like removing by the element. Afterwards getLast must be "d", and
	// add must append after it.
	l.remove(l.getLinkOf("e"));
	assertEquals(Arrays.asList("b", "d"), iterate(l));
	assertEquals("d", l.getLast());
	l.add("f");
	assertArrayEquals(new Object[] { "b", "d", "f" }, l.toArray());
	assertEquals(Arrays.asList("b", "d", "f"), iterate(l));

	// Emptying the list and then adding must give a list of one element.
	LList one = of("x");
	one.remove("x");
	one.add("y");
	assertEquals(Arrays.asList("y"), iterate(one));
    }

    @Test
    public void insertAndLookUp() {
	LList l = of("b", "d");
	l.insert("a", 0);
	l.insert("c", 2);
	// An index past the end appends.
	l.insert("z", 99);
	// insertAfter puts "e" right after the link that holds "d", ahead of the "z" appended before.
	l.insertAfter("e", l.getLinkOf("d"));
	assertArrayEquals(new Object[] { "a", "b", "c", "d", "e", "z" }, l.toArray());
	assertEquals(Arrays.asList("a", "b", "c", "d", "e", "z"), iterate(l));
	assertEquals(3, l.getIndexOf("d"));
	assertEquals(-1, l.getIndexOf("q"));
	assertEquals("c", l.getElement(2));
	assertEquals("e", l.getLinkOf("e").get());
    }
}

package standin.backend;

import java.util.ArrayList;
import java.util.List;

/** Paging of the app's lists: 1-based page, count items a page. */
final class Pages {

    private Pages() {
    }

    /** The items of the page; empty past the end. */
    static <T> List<T> of(List<T> all, int page, int count) {
        int from = Math.max(page - 1, 0) * count;
        if (count <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
    }

    /** The next free numeric id among the given ones. */
    static String nextId(List<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException | NullPointerException e) {
                // ids that aren't numbers don't take part
            }
        }
        return String.valueOf(max + 1);
    }
}

/*
 * Defers a section lookup: each apply call fetches the Section stored under the given Zoom from
 * the fragment's registry data store, and ignores its Void input.
 */
package com.solrabex.iphotopro.moments;

import com.google.common.base.Function;
import com.solrabex.iphotopro.timeline.Section;
import com.solrabex.iphotopro.timeline.Zoom;

final class CategoryLoader implements Function<Void, Section> {
    final MomentsFragment fragment;
    private final Zoom category;

    CategoryLoader(MomentsFragment fragment, Zoom category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public Section apply(Void input) {
        return fragment.getRegistry().getDataStore().get(category);
    }
}

package com.solrabex.iphotopro.moments;

import com.b.a.a.e;
import com.solrabex.iphotopro.timeline.Section;
import com.solrabex.iphotopro.timeline.Zoom;

final class CategoryLoader implements e<Void, Section> {
    final MomentsFragment fragment;
    private final Zoom category;

    CategoryLoader(MomentsFragment fragment, Zoom category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public Section a(Void input) {
        return fragment.getRegistry().getDatabase().getSection(category);
    }
}

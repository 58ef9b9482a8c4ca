package com.vallenix.android.uni.activity.papers.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

/** One page of a paper list: the papers, and how many the list holds in all. */
public class PapersPage extends BaseData {
    private List<Paper> list;
    private int total;

    public List<Paper> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}

package com.vallenix.truman.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a lecture or of one episode: total and the tags ({data: [{id, name, virtualTagId}]}).
 * A tag the user made has an id; one the server offers for every lecture has a virtual tag id.
 */
public class TagEntity extends BaseData {

    private int total;
    private List<DatasEntity> datas = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public List<DatasEntity> getDatas() {
        return datas;
    }

    public static class DatasEntity extends BaseData {
        private long id;
        private String name;
        private long virtualTagId;

        public DatasEntity(long id, String name, long virtualTagId) {
            this.id = id;
            this.name = name;
            this.virtualTagId = virtualTagId;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getVirtualTagId() {
            return virtualTagId;
        }
    }
}

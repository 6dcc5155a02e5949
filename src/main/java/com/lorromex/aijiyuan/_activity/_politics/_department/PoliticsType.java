/*
 * Holds a politics type and its sub-types as loaded for the filter dialog. The fragment lists the
 * types on the left and the chosen type's subList on the right, and also flattens every sub-type
 * into one list. Each sub-type carries two fields used only by the screen: num, its index in that
 * flat list, and checked, the dialog tick.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsType implements Serializable {

    private String createTime;
    private int state;
    /**
     * Iterated by showTypes and shown by PoliticsSecondAdapter, so it must not be null when types
     * are shown.
     */
    private List<PoliticsSubType> subList;
    /**
     * The filter sends sub-type ids, not this one.
     */
    private int typeId;
    private String typeName;
    private int typeSort;

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public List<PoliticsSubType> getSubList() {
        return subList;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeSort() {
        return typeSort;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubList(List<PoliticsSubType> subList) {
        this.subList = subList;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeSort(int typeSort) {
        this.typeSort = typeSort;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing PoliticsType instance.
     */
    @ModuleAnnotation("APP")
    public class PoliticsSubType implements Serializable{

        private String createTime;
        /**
         * Joined into the fragment's politicsTypeId when checked.
         */
        private int typeId;
        private String typeName;
        private int typeSort;
        /**
         * Set by showTypes to this sub-type's index in the fragment's flat sub-type list; 0 until
         * then.
         */
        private int num;
        private int state;
        /**
         * Dialog tick, kept across type switches; tv_confirm sends typeId of each sub-type where
         * this is true, and tv_reset clears it.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public int getState() {
            return state;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getTypeSort() {
            return typeSort;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeSort(int typeSort) {
            this.typeSort = typeSort;
        }
    }
}

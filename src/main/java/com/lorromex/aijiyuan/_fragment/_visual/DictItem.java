/*
 * Holds one dictionary entry as a Serializable bean with plain getters and setters.
 * VisualPresenter receives a list of these from the service, and VisualFragment builds one tab and
 * one page per entry from its label, value and, for one value, its type.
 */
package com.lorromex.aijiyuan._fragment._visual;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class DictItem implements Serializable {
	/* 创建者 */
	private String createBy;
	/* 创建时间 */
	private String createTime;
	/* 字典编码 */
	private int dictCode;
	/* 字典标签 */
	private String dictLabel;
	/* 字典排序 */
	private int dictSort;
	/* 字典类型 */
	private String dictType;
	/* 字典键值 */
	private String dictValue;
	/* 是否为默认 */
	private String isDefault;
	/* 状态 */
	private String status;

	public String getCreateBy() {
		return createBy;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDictCode() {
		return dictCode;
	}

	public String getDictLabel() {
		return dictLabel;
	}

	public int getDictSort() {
		return dictSort;
	}

	/**
	 * Unlike the other getters, this returns "" when the type is null or empty, so callers can
	 * call equals on it without a null check; a missing type on a "300" entry makes VisualFragment
	 * pass 0.
	 */
	public String getDictType() {
		if (TextUtils.isEmpty(dictType)) return "";
		return dictType;
	}

	public String getDictValue() {
		return dictValue;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getStatus() {
		return status;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDictCode(int dictCode) {
		this.dictCode = dictCode;
	}

	public void setDictLabel(String dictLabel) {
		this.dictLabel = dictLabel;
	}

	public void setDictSort(int dictSort) {
		this.dictSort = dictSort;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

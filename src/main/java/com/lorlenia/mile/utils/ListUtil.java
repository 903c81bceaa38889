/*
 * Helpers over java.util.List where lookups rely on the elements' equals, and isEmpty and getSize
 * treat a null list as empty.
 */
package com.lorlenia.mile.utils;

import java.util.List;

/**
 * list通用工具类
 */
public class ListUtil {


    /**
     * 根据存在某一对象，查询指定对象并返回
     */
    public static <T> T getObj(List<T> oldList, T obj) {
        if (obj == null || oldList == null) return null;
        // Returns the stored element that equals obj, which may be a different instance from the
        // argument.
        int index = oldList.indexOf(obj);
        if (index < 0) return null;
        return oldList.get(index);
    }

    /**
     * 返回对象在源列表中的位置
     *
     * @param oldList 原列表
     * @param item    指定对象
     */
    public static <T> int getPosition(List<T> oldList, T item) {
        if (item == null) return -1;
        // oldList must be non-null; only the item is checked.
        return oldList.indexOf(item);
    }

    /**
     * 返回对象在源列表中的最后的位置（即：两个一样时，返回后面那个）
     *
     * @param oldList 原列表
     * @param item    指定对象
     */
    public static <T> int getLastPosition(List<T> oldList, T item) {
        if (item == null) return -1;
        return oldList.lastIndexOf(item);
    }

    /**
     * 判断list是否为空
     *
     * @return 为空：true
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    /**
     * 判断两个list大小相同且list1的元素都在list2中
     *
     * @return 相同：true
     */
    public static boolean equals(List list1, List list2) {
        // A null list and an empty list compare equal; otherwise a size mismatch, with null
        // counted as 0, returns false.
        if (isEmpty(list1) && isEmpty(list2)) return true;
        if (getSize(list1) != getSize(list2)) return false;
        // Only containment is checked, so duplicates are not counted: [a, a] and [a, b] compare
        // equal.
        for (Object t : list1) {
            if (!list2.contains(t))
                return false;
        }
        return true;
    }

    /**
     * 判断两个list是否存在相同元素
     *
     * @return 存在：true
     */
    public static boolean isContains(List list1, List list2) {
        if (ListUtil.isEmpty(list1) || ListUtil.isEmpty(list2))
            return false;
        for (Object t : list1) {
            if (list2.contains(t)) return true;
        }
        return false;
    }

    /**
     * 对列表指定位替换
     */
    public static <T> void replace(int index, List<T> list, T newObj) {
        // index must be below the list size, since the remove runs before the add.
        list.remove(index);
        list.add(index, newObj);
    }

    /**
     * 获取list大小，避免为空
     */
    public static int getSize(List list) {
        return isEmpty(list) ? 0 : list.size();
    }

}

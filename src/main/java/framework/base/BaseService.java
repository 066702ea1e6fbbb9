/*
 * Generic service layer whose default methods hand each call to the mapper returned by getMapper,
 * so an implementation only has to supply that mapper. Paged variants call PageHelper.startPage
 * first, which pages the next query run on the same thread, then wrap the resulting list in a
 * PageInfo that carries the totals.
 */
package framework.base;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface BaseService<T, K> {

	BaseMapper<T, K> getMapper();

	default PageInfo<T> list(T p, Integer pageIndex, Integer pageSize) {
		// This call must stay directly before the mapper query, because the page setting is used
		// up by the next query, so any query inserted in between would be paged instead.
		PageHelper.startPage(pageIndex, pageSize);
		List<T> list = getMapper().list(p);
		return new PageInfo<>(list);
	}

	/**
	 * 只加载第一条记录
	 *
	 * @param param
	 * @return
	 */
	default T first(T param) {
		// Limits the query to one row and skips the count query, so one sees at most one result;
		// for example, three matching rows yield just the first.
		PageHelper.startPage(1, 1, false);
		T result = one(param);
		return result;
	}

	/**
	 * @see BaseMapper#one(Object)
	 */
	default T one(T param) {
		T result = getMapper().one(param);
		return result;
	}

	/**
	 * @see BaseMapper#count(Object)
	 */
	default Integer count(T param) {
		Integer result = getMapper().count(param);
		return result;
	}

	/**
	 * 不需要分页
	 *
	 * @param param
	 * @return
	 */
	default List<T> load(T param) {
		List<T> list = getMapper().load(param);
		return list;
	}

	default PageInfo<T> load(T p, Integer pageIndex, Integer pageSize) {
		PageHelper.startPage(pageIndex, pageSize);
		List<T> list = getMapper().load(p);
		return new PageInfo<>(list);
	}

	/**
	 * @see BaseMapper#add(Object)
	 */
	default Integer add(T p) {
		Integer result = getMapper().add(p);
		return result;
	}

	/**
	 * @see BaseMapper#update(Object)
	 */
	default Integer update(T p) {
		Integer result = getMapper().update(p);
		return result;
	}

	/**
	 * @see BaseMapper#delete(Object)
	 */
	default Integer delete(T p) {
		Integer result = getMapper().delete(p);
		return result;
	}

	/**
	 * @see BaseMapper#deleteById(Object)
	 */
	default Integer deleteById(K id) {
		Integer result = getMapper().deleteById(id);
		return result;
	}

	/**
	 * @param id
	 */
	default T loadById(K id) {
		T result = getMapper().loadById(id);
		return result;
	}

	/**
	 * 根据id列表加载数据
	 *
	 * @param ids
	 * @return
	 */
	default List<T> loadByIds(List<K> ids) {
		List<T> result = getMapper().loadByIds(ids);
		return result;
	}

	/**
	 * 根据id列表删除数据
	 *
	 * @param ids
	 * @return
	 */
	default Integer deleteByIds(List<K> ids) {
		Integer result = getMapper().deleteByIds(ids);
		return result;
	}
}

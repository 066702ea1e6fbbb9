package framework.base;

import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;

/**
 * Generic mapper where T is the entity type and K its primary key type.
 */
public interface BaseMapper<T, K> extends Mapper<T> {

	/**
	 * 插入
	 *
	 * @param p
	 * @return
	 */
	default Integer add(T p) {
		// Selective insert: null fields of p are left out of the INSERT.
		Integer result = insertSelective(p);
		return result;
	}

	/**
	 * 更新
	 *
	 * @param p
	 * @return
	 */
	default Integer update(T p) {
		// Selective update by primary key: null fields keep their stored values.
		Integer result = updateByPrimaryKeySelective(p);
		return result;
	}

	/**
	 * 根据id删除
	 *
	 * @param id
	 * @return
	 */
	default Integer deleteById(K id) {
		Integer result = deleteByPrimaryKey(id);
		return result;
	}

	/**
	 * 加载列表
	 *
	 * @param param
	 * @return
	 */
	List<T> list(T param);

	/**
	 * 只加载一条记录，该记录结果必须是0或者1
	 *
	 * @param param
	 * @return
	 */
	default T one(T param) {
		// selectOne fails when more than one row matches, so the non-null fields of param must
		// pick out at most one record.
		T result = selectOne(param);
		return result;
	}

	/**
	 * 统计数量
	 *
	 * @param param
	 * @return
	 */
	default Integer count(T param) {
		Integer result = selectCount(param);
		return result;
	}

	/**
	 * @param param
	 * @return
	 * @see Mapper#select(Object)
	 */
	default List<T> load(T param) {
		List<T> list = select(param);
		return list;
	}

	/**
	 * @param id
	 * @return
	 * @see Mapper#selectByPrimaryKey(Object)
	 */
	default T loadById(K id) {
		T result = selectByPrimaryKey(id);
		return result;
	}

	/**
	 * 根据ids加载数据
	 *
	 * @param ids
	 * @return
	 */
	List<T> loadByIds(@Param("ids") List<K> ids);

	/**
	 * 根据id列表以外的条件加载数据
	 *
	 * @param ids
	 * @return
	 */
	List<T> loadByNotIds(@Param("ids") List<K> ids);

	/**
	 * 根据ids删除数据
	 *
	 * @param ids
	 * @return
	 */
	Integer deleteByIds(@Param("ids") List<K> ids);

	/**
	 * 根据id列表以外的条件删除数据
	 *
	 * @param ids
	 * @return
	 */
	Integer deleteByNotIds(@Param("ids") List<K> ids);
}

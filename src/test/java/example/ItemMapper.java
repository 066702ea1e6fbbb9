/*
 * The mapper for Item with Long keys, and every operation comes from BaseMapper.
 */
package example;

import framework.base.BaseMapper;

public interface ItemMapper extends BaseMapper<Item, Long> {
}

/*
 * The Item service. Its operations come from BaseService, and it only supplies the injected
 * ItemMapper through getMapper.
 */
package example;

import framework.base.BaseMapper;
import framework.base.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ItemService implements BaseService<Item, Long> {

	@Autowired
	ItemMapper mapper;

	@Override
	public BaseMapper<Item, Long> getMapper() {
		return mapper;
	}
}

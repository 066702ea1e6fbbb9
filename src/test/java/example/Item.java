/*
 * A row of the item table used by the example tests. Its id is filled from the key the database
 * generates on insert.
 */
package example;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import tk.mybatis.mapper.annotation.KeySql;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "item")
public class Item {

	@Id
	@KeySql(useGeneratedKeys = true)
	private Long id;

	private String name;

	private Integer amount;
}

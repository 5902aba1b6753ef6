package org.springframework.web.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The example: a DAO of the table book (id, title, price), mapping each row to a Book.
 */
public class BookDao extends EntityDao<BookDao.Book> {

	public record Book(int id, String title, int price) {
	}

	@Override
	public Book toEntity(ResultSet rs) {
		try {
			return new Book(rs.getInt("id"), rs.getString("title"), rs.getInt("price"));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}

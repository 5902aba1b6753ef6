/*
 * Checks the book DAO against the database named in jdbc.properties. Every test starts from a
 * dropped and recreated book table holding Dune and Emma, changes it through the DAO, and compares
 * the Book records it reads back. Arguments go parameters first, SQL second.
 */
package org.springframework.web.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.web.dao.BookDao.Book;

class EntityDaoTest {
	private final BookDao dao = new BookDao();

	/**
	 * Rebuilding the table before each test keeps the tests independent of their order. Statements
	 * without placeholders pass null as their parameters.
	 */
	@BeforeEach
	void createTable() throws Exception {
		dao.modify(null, "DROP TABLE IF EXISTS book");
		dao.modify(null, "CREATE TABLE book (id INT PRIMARY KEY, title VARCHAR(100), price INT)");
		dao.add(new Object[] { 1, "Dune", 12 }, "INSERT INTO book (id, title, price) VALUES (?, ?, ?)");
		dao.add(new Object[] { 2, "Emma", 8 }, "INSERT INTO book (id, title, price) VALUES (?, ?, ?)");
	}

	@Test
	void addedRowsAreFoundByAllAndByAny() throws Exception {
		// ORDER BY id fixes the row order, because List.equals compares the records position by
		// position.
		assertEquals(List.of(new Book(1, "Dune", 12), new Book(2, "Emma", 8)),
				dao.findAll("SELECT * FROM book ORDER BY id"));
		assertEquals(List.of(new Book(2, "Emma", 8)),
				dao.findByAny(new Object[] { "Emma" }, "SELECT * FROM book WHERE title = ?"));
	}

	@Test
	void modifyChangesOnlyTheMatchingRow() throws Exception {
		dao.modify(new Object[] { 15, 1 }, "UPDATE book SET price = ? WHERE id = ?");

		assertEquals(List.of(new Book(1, "Dune", 15), new Book(2, "Emma", 8)),
				dao.findAll("SELECT * FROM book ORDER BY id"));
	}

	@Test
	void findByAnyGivesNullOnceTheRowIsDeleted() throws Exception {
		dao.delete(new Object[] { 1 }, "DELETE FROM book WHERE id = ?");

		// When no row matches, findByAny is expected to return null, not an empty list.
		assertNull(dao.findByAny(new Object[] { 1 }, "SELECT * FROM book WHERE id = ?"));
		assertEquals(List.of(new Book(2, "Emma", 8)), dao.findAll("SELECT * FROM book"));
	}
}

package com.melvanor;

import org.junit.Before;
import org.junit.BeforeClass;

/** Base of the tests that work on a new movie in the running program. */
public abstract class MovieTestCase {

	/**
	 * The program is started once for each test class, before any movie is cleared.
	 */
	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	@Before
	public void newMovie() throws Exception {
		// Each test begins on an empty movie marked unchanged, so checks of Movie.changed see only
		// that test's edits.
		App.now(() -> { Movie.clear(); Movie.setNotChanged(); });
	}
}

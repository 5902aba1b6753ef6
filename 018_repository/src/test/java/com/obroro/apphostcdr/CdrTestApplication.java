package com.obroro.apphostcdr;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The application the repository needs: scans the entity and repository packages below this one.
 */
@SpringBootApplication
public class CdrTestApplication {
}

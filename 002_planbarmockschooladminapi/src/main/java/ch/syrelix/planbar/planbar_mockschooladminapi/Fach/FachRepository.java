/*
 * Spring Data derives each query from its method name, checking for or loading a Fach by its name
 * or its tag.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Fach;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FachRepository extends JpaRepository<Fach, Long> {
    boolean existsFachByName(String name);

    Fach findFachByName(String name);

    Fach getFachByName(String name);

    boolean existsFachByTag(String tag);

    Fach getFachByTag(String tag);
}

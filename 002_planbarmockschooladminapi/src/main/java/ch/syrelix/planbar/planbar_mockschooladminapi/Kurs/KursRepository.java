/*
 * Derived queries check for or load courses by name or id; the by-name lookups expect at most one
 * match.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Kurs;

import org.springframework.data.jpa.repository.JpaRepository;

public interface KursRepository extends JpaRepository<Kurs, Long> {
    boolean existsKursByName(String kursname);

    Kurs getKursByName(String name);

    Kurs findKursById(Long id);

    Kurs findKursByName(String name);
}

/*
 * Issues and reads HMAC-signed JWTs. The constructor derives one signing key from the configured
 * secret. generateToken puts the authentication's name in the subject and sets an expiry.
 * getUsernameFromToken verifies the signature with the same key and returns that subject.
 */
package ch.syrelix.planbar.planbar_backend_api._UTIL;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
public class JwtUtil {

    private final Key key;
    private final long lifetimeMillis;

    public JwtUtil(@Value("${jwt.secret}") String secret, @Value("${jwt.lifetime-minutes}") long lifetimeMinutes) {
        // Keys.hmacShaKeyFor rejects keys shorter than 256 bits, so the UTF-8 secret must be at
        // least 32 bytes.
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        // Converts minutes to milliseconds in long arithmetic. For example, 60 minutes gives
        // 3,600,000.
        this.lifetimeMillis = lifetimeMinutes * 60 * 1000;
    }

    public String generateToken(Authentication authentication) {
        Date now = new Date();
        return Jwts.builder()
                .setSubject(authentication.getName())
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + lifetimeMillis))
                .signWith(key)
                .compact();
    }

    // throws a JwtException if the token is invalid or expired
    public String getUsernameFromToken(String token) {
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).getBody().getSubject();
    }
}

/*
 * Holds fixed lookup data: a map from key id to Base64 public key text, and a set of Base64 hash
 * strings. Both are filled once by static initializers when the class is first initialized.
 * Nothing here decodes or checks the values; callers look them up by id or test a string for
 * membership.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Has only static state, so the lookups below need no instance.
 */
public final class ConfigKeyRegistry {
    // Base64-encoded public keys, by key id
    public static final Map<String, String> publicKeys = new HashMap();

    static {
        // Ids are the map keys, so each must be unique; a second put with an existing id would
        // replace the earlier value, and a HashMap keeps no insertion order.
        publicKeys.put("com.flurry.configkey.prod.ec.1", "MHYwEAYHKoZIzj0CAQYFK4EEACIDYgAEUIHE6WoN5aYqD4IWDdIUPN0JyceObw3beer5bNRRL9CfYa6b6ZPm8TOBvrzGI7rdhvVKcWEr8K19H+p6ULitNOhVi2khe0Q2eY277x8J2RYreFsBLn2VpamllAPWP/ug");
        publicKeys.put("com.flurry.configkey.prod.ec.0", "MHYwEAYHKoZIzj0CAQYFK4EEACIDYgAENORwdAhpQEoultf9EL7t5os6nlvNoP6GDi8J/7SYtRURPfp0m7X2F943IHoPG88CKIGamplHucB5JRY4qeMAFL1CjKBfz/HXAwlyr6vqlvQq4bgiFiYbtp06WbxPpgS+");
        publicKeys.put("com.flurry.configkey.prod.rot.6", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzvAAr6z1gbO9ucUPKNjrMk+f1zvTNc+KIVG3aX7V8QpaR+xj/yQRCxphCOYhPrbdSIuIUrHZuWbgyBtc2ReDchx4/QwdHBHuOW+GI0Yon+ILhq9QpD/0tXbcEWb6G3xYZvJTW7qrRBnY4tuSb3NXMHvDLOE2JHsyG+X4bUeG43IyzAnQ8MyMUfSNOSOk2IbXp0HCzCrJoMlLyrvx7gYPZI4hlJsNllpLtvofUeKbgU7FwEiImDJAxJDf210KVtx5K68q3mqI23g2JrA6cvduqgqseHOfBLpdJsVEojFHfx396+PFJ02lEKQjbQacID0yeKRgYTOiZ5SBWjv1O7VKvwIDAQAB");
        publicKeys.put("com.flurry.configkey.prod.rot.5", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzUvIRyRXS3KDGhvT8NA2ZLkh1YyAaYsq7Cp0aFEwo7vOHxg7NmojBgTuhov/wBm8WPRwWZyMH212w3yBXht9KWvo+w82EuNGXVHlVWqdvOoJHpIPHHs0fvfWc7f3QnlgQbmsuUy6COwYsDskoM5EvfowFtgrCLqVDM/pgp2JlrkX1UEMFxJuTKUvh7jv8qerF9DHcbxybBHfSU6ur/A47If6qBifyBUKrx/8AK9vweDBzfvEJ7mpjU2TAITwz1QCeBQ2ITTAyGRLdKtfcIg1K46eQjYQNinIog2yjQFMpxSVZyD98O3JQXpmnhvJ+HdSJWNoDK2I9m1q/jW5ZtUJhQIDAQAB");
        // Five ids in all; get with any other id returns null.
        publicKeys.put("com.flurry.configkey.prod.fs.0", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA14EW/6GgoeI3pRNnm2iBVlFI13frhoF8iFdEIUDgFq7Wte5kTXtO/QKT+wixBksDWrSq+gghoJf3InqpQSYGRlXl2FybYaZ+8beB6mQLY2xbUSg0P8iGGt2vg1rUAcuAucgYEkp3/HP1mUJ5Sr5VkeswDlxHQVJE9B14HW76UrYe8xi9/0Os5RlUNZiuUxU6vvUzOEhQjz2iBG0WH+bbS6zYC4KqORH9vmgXKPRo/fziZri3PANPTtEuM6n2XBRUMqfbIHGj1IqwwvQH4ExD91Bca7U//vAT/yYkoC7vDx/3r2SnKozIIdZk9+69axrnjhkVFI/HgiCvYPQzfLwavwIDAQAB");
    }
    // Base64-encoded pinned hashes
    public static final Set<String> pinnedHashes = new HashSet(13);

    static {
        // Thirteen distinct strings are added, matching the capacity hint of 13. A duplicate add
        // would be ignored, and membership uses exact string equality, so case and padding must
        // match.
        pinnedHashes.add("WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=");
        pinnedHashes.add("SVqWumuteCQHvVIaALrOZXuzVVVeS7f4FGxxu6V+es4=");
        pinnedHashes.add("cAajgxHlj7GTSEIzIYIQxmEloOSoJq7VOaxWHfv72QM=");
        pinnedHashes.add("I/Lt/z7ekCWanjD0Cvj5EqXls2lOaThEA0H2Bg4BT/o=");
        pinnedHashes.add("Wd8xe/qfTwq3ylFNd3IpaqLHZbh2ZNCLluVzmeNkcpw=");
        pinnedHashes.add("JbQbUG5JMJUoI6brnx0x3vZF6jilxsapbXGVfjhN8Fg=");
        pinnedHashes.add("r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=");
        pinnedHashes.add("UZJDjsNp1+4M5x9cbbdflB779y5YRBcV6Z6rBMLIrO4=");
        pinnedHashes.add("lnsM2T/O9/J84sJFdnrpsFp3awZJ+ZZbYpCWhGloaHI=");
        pinnedHashes.add("i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=");
        pinnedHashes.add("uUwZgwDOxcBXrQcntwu+kYFpkiVkOaezL0WYEZ3anJc=");
        pinnedHashes.add("dolnbtzEBnELx/9lOEQ22e6OZO/QNb6VSSX2XHA3E7A=");
        // This block runs after the map's block, in textual order, during the same class
        // initialization.
        pinnedHashes.add("2fRAUXyxl4A1/XHrKNBmc8bTkzA7y4FB/GLJuNAzCqY=");
    }
}

package lanling.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The replacement server's own store: users, their profiles, sessions (token to uid), relations
 * (who follows whom) and coin balances, plus the remote config the app loads.
 */
public class Store {

  public static class User {
    public final String uid;
    public String name;
    public String sex;
    public String avatar = "";
    public int age;

    User(String uid, String name, String sex, int age) {
      this.uid = uid;
      this.name = name;
      this.sex = sex;
      this.age = age;
    }
  }

  /** A gift given: who gave it, to whom, its value in coins and when (ms since the epoch). */
  public static class GiftGiven {
    public final String from;
    public final String to;
    public final long coins;
    public final long time;
    /** The shop's gift given (its id), where the giver named one: the receiver's page shows it. */
    public final String giftId;

    public GiftGiven(String from, String to, long coins, long time) {
      this(from, to, coins, time, null);
    }

    public GiftGiven(String from, String to, long coins, long time, String giftId) {
      this.from = from;
      this.to = to;
      this.coins = coins;
      this.time = time;
      this.giftId = giftId;
    }
  }

  public final Map<String, User> users = new LinkedHashMap<>();
  /** The gifts given, oldest first. */
  public final List<GiftGiven> giftsGiven = new ArrayList<>();
  /** uid to profile fields (signature, city, ...). */
  public final Map<String, Map<String, String>> profiles = new HashMap<>();
  /** token to uid. */
  public final Map<String, String> sessions = new HashMap<>();
  /** uid to the uids that uid follows. */
  public final Map<String, Set<String>> follows = new HashMap<>();
  /** uid to coin balance. */
  public final Map<String, Long> coins = new HashMap<>();
  /** The SMS login codes sent, by cellphone number. */
  public final Map<String, String> smsCodes = new HashMap<>();

  /** The object store (OSS): "bucket/key" to the object's bytes. */
  public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();

  /** The remote config, key to value. */
  public final Map<String, Object> config = new LinkedHashMap<>();
  public int configVersion = 1;

  private int nextUid = 10001;

  public synchronized User addUser(String name, String sex, int age) {
    User user = new User(String.valueOf(nextUid++), name, sex, age);
    users.put(user.uid, user);
    profiles.put(user.uid, new HashMap<>());
    coins.put(user.uid, 0L);
    return user;
  }

  /** Opens a session for the user and returns its token. */
  public synchronized String login(String uid) {
    String token = UUID.randomUUID().toString();
    sessions.put(token, uid);
    return token;
  }

  public synchronized void follow(String uid, String otherUid) {
    follows.computeIfAbsent(uid, k -> new HashSet<>()).add(otherUid);
  }

  public synchronized boolean follows(String uid, String otherUid) {
    Set<String> set = follows.get(uid);
    return set != null && set.contains(otherUid);
  }

  public synchronized int followerCount(String uid) {
    int count = 0;
    for (Set<String> set : follows.values()) {
      if (set.contains(uid)) {
        count++;
      }
    }
    return count;
  }
}

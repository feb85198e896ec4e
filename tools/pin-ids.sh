#!/usr/bin/env bash
# Writes a values file that pins aapt's resource ids to those of the committed R.java,
# for every resource that res/ defines, and declares every id of R.java.
# Usage: pin-ids.sh R.java res-dir out.xml
set -euo pipefail
rjava=$1; res=$2; out=$3
defined=$(mktemp)
# resources defined as files: res/<type>[-qualifiers]/<name>.<ext>
for f in "$res"/*/*; do
	[ -f "$f" ] || continue
	dir=$(basename "$(dirname "$f")"); type=${dir%%-*}
	[ "$type" = values ] && continue
	name=$(basename "$f"); name=${name%%.*}
	echo "$type $name $name"
done >> "$defined"
# resources defined in values files
cat "$res"/values*/*.xml 2>/dev/null | grep -oE '<(string|color|dimen|style|string-array|integer-array|array|attr|bool|integer|drawable|item)( [^>]*)? name="[^"]+"|<item type="[a-z]+" name="[^"]+"' \
	| sed -E 's/<item type="([a-z]+)" name="([^"]+)"/\1 \2/; s/<(string-array|integer-array|array)[^>]*name="([^"]+)"/array \2/; s/<([a-z]+)[^>]*name="([^"]+)"/\1 \2/' \
	| grep -v '^item ' | awk '{ n = $2; gsub(/\./, "_", n); print $1, n, $2 }' >> "$defined"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	awk -v DEF="$defined" '
		BEGIN { while ((getline l < DEF) > 0) { split(l, a, " "); real[a[1] " " a[2]] = a[3] } }
		/public static final class/ { type = $5; next }
		/public static final int [A-Za-z0-9_]+=0x7f/ {
			if (type == "styleable") next
			split($5, kv, "="); name = kv[1]; id = kv[2]; sub(/;.*/, "", id)
			if (type == "id") { printf "\t<item type=\"id\" name=\"%s\"/>\n\t<public type=\"id\" name=\"%s\" id=\"%s\"/>\n", name, name, id; next }
			if ((type " " name) in real) printf "\t<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, real[type " " name], id
		}' "$rjava"
	echo '</resources>'
} > "$out"
rm -f "$defined"

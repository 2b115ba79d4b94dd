<#assign path = "/" + entitySimpleClassName?uncap_first>
<template>
  <div>
    <div class="search">
<#list fields as field>
      <input v-model="query.${field.name}" placeholder="${field.name}"/>
</#list>
      <button @click="search">Search</button>
    </div>
    <table>
      <tr>
<#list fields as field>
        <th>${field.name}</th>
</#list>
      </tr>
      <tr v-for="(row, index) in rows" :key="index" @click="form = Object.assign({}, row)">
<#list fields as field>
        <td>{{ row.${field.name} }}</td>
</#list>
      </tr>
    </table>
    <div class="edit">
<#list fields as field>
      <input v-model="form.${field.name}" placeholder="${field.name}"/>
</#list>
      <button @click="save">Save</button>
    </div>
  </div>
</template>

<script>
function post(url, body) {
  return fetch(url, {
    method: 'POST',
    headers: {'Content-Type': 'application/json'},
    body: JSON.stringify(body)
  }).then(response => response.json())
}

export default {
  name: '${entitySimpleClassName}',
  data() {
    return {query: {}, form: {}, rows: []}
  },
  mounted() {
    this.search()
  },
  methods: {
    search() {
      post('${path}/list', this.query).then(rows => { this.rows = rows })
    },
    save() {
      post('${path}/save', this.form).then(() => this.search())
    }
  }
}
</script>
